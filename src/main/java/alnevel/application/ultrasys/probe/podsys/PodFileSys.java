/*
 * Declares a class with no fields or methods in this package.
 */
package alnevel.application.ultrasys.probe.podsys;

public class PodFileSys {
}
