/*
 * Plain holder of string fields; lat and lon are kept as text, so callers must parse them before
 * using them as coordinates.
 */
package model;

/**
 * One result of the web search: an airport, or a flight whose label starts with its number.
 */
public class SearchResult {
    public String id;
    public String label;
    public String type;
    public String lat;
    public String lon;
    public String schdFrom;
    public String schdTo;
    public String acType;
    public String route;
    public String reg;
    public String callsign;
    public String airlineOperator;
}
