/*
 * Plain holder for an airport's name, state, country and ICAO code.
 */
package app.model;

/**
 * One bundled airport as the airport list shows it.
 */
public class Airport {
    public String name;
    public String state;
    public String country;
    public String icao;
}
