/*
 * Declares a class with no fields or methods in the poddef package.
 */
package alnevel.application.ultrasys.probe.podsys.poddef;

public class PodBSignaling{}
