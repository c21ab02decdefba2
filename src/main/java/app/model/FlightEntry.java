/*
 * Holds one live flight's id, which later opens that flight's details.
 */
package app.model;

/**
 * One live flight found by the flight search; its id opens the flight's details.
 */
public class FlightEntry {
    public String id;
}
