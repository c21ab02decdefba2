/*
 * Plain holder for one airline's name and two codes.
 */
package app.model;

/**
 * One airline row: its name, its code and its ICAO code.
 */
public class Airline {
    public String name;
    public String code;
    public String icao;
}
