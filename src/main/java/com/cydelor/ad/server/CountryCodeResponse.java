package com.cydelor.ad.server;

/**
 * Country code reply: c is the status (200 on success), d the country code.
 */
public class CountryCodeResponse {
    public int c;
    public String d;
}
