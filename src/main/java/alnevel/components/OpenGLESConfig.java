package alnevel.components;

/**
 * Holds one package-private config number that only classes in alnevel.components can access; it
 * starts at 0.
 */
public class OpenGLESConfig {
	int mConfigNum;
}
