/*
 * Plain data holder with public fields; the text fields default to null, and latitude and
 * longitude to 0.0, until filled.
 */
package model;

/**
 * One airport's details as the airport-info service returns them.
 */
public class AirportDetail {
    public String name;
    public String country;
    public String state;
    public String city;
    public String countryIso;
    public String location;
    public String phone;
    public String postalCode;
    public String website;
    public String streetNumber;
    public String street;
    public double latitude;
    public double longitude;
}
