package com.daldalor.fan_engine.models;

/**
 * A country of the phone sign-in picker: its calling code (e.g. "1"), ISO code (e.g. "US") and
 * display name.
 */
public class CountryLocale {
    public String countryCode;
    public String countryISO;
    public String countryName;
}
