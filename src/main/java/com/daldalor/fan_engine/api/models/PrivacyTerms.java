/*
 * Plain data holder pairing a shortname with body text, with no constructor or behavior.
 */
package com.daldalor.fan_engine.api.models;

public class PrivacyTerms {
    public String shortname;
    public String body;
}
