/*
 * Plain holder of a flight's number, airports, terminals, gates, times, airline and aircraft, all
 * as strings. Being Serializable lets it travel in an Intent extra, so any field added must also
 * be serializable.
 */
package model;

import java.io.Serializable;

/**
 * One tracked flight, passed from the radar screen to its details screen as an intent extra.
 */
public class FlightDetails implements Serializable {
    public String flightNumber;
    public String departure;
    public String depIataCode;
    public String depTerminal;
    public String depGate;
    public String destination;
    public String arrIataCode;
    public String arrTerminal;
    public String arrGate;
    public String depTime;
    public String arrivalTime;
    public String actualDep;
    public String actualArr;
    public String airlineName;
    public String airlineIata;
    public String airlineIcao;
    public String regNo;
    public String aircraftName;
    public String aircraftLogoUrl;
}
