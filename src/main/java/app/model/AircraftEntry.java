/*
 * Plain holder for one aircraft: its flight, registration, type, coordinates and heading.
 */
package app.model;

/**
 * One aircraft near the user, as the nearby-aircraft service reports it.
 */
public class AircraftEntry {
    public String flightNumber;
    public String registration;
    public String type;
    public double latitude;
    public double longitude;
    public double heading;
}
