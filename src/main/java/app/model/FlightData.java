/*
 * Holds one flight's route, airports, schedule, airline and aircraft as public fields, with
 * accessor pairs over the same fields. It can be serialized as a whole, since every field is a
 * String or a double.
 */
package app.model;

import java.io.Serializable;

/**
 * One flight occurrence. The lists fill the fields directly; the details screen uses the
 * accessors, which read and write the same fields. Text fields start empty.
 */
public class FlightData implements Serializable {
    /**
     * Only a setter exists for the id; readers take this field directly.
     */
    public String id = "";
    public String number = "";
    public String status = "";
    /**
     * getFromAirport and getFromCity read originName and originLocation; the dest fields map to
     * the To accessors in the same way.
     */
    public String originName = "";
    public String originLocation = "";
    /**
     * Coordinates start at 0.0, so an unset origin or destination reads as latitude 0, longitude 0
     * rather than as missing.
     */
    public double originLatitude;
    public double originLongitude;
    public String destName = "";
    public String destLocation = "";
    public double destLatitude;
    public double destLongitude;
    /**
     * The time accessors don't share these names: getSchDep and getSchArr read the scheduled
     * times, getActDep reads realDeparture and getActArr reads estimatedArrival.
     */
    public String scheduledDeparture = "";
    public String scheduledArrival = "";
    public String realDeparture = "";
    public String estimatedArrival = "";
    public String airlineName = "";
    public String airlineIcao = "";
    public String airlineIata = "";
    public String fromTerminal = "";
    public String fromGate = "";
    public String toTerminal = "";
    public String toGate = "";
    /**
     * Aircraft fields back getAircraftReg, getAircraftModel and getAircraftUrl one to one.
     */
    public String aircraftReg = "";
    public String aircraftModel = "";
    public String aircraftUrl = "";

    /**
     * Overwrites the id that lists read straight from the field.
     */
    public void setFlightId(String id) { this.id = id; }

    public String getFlightNumber() { return number; }
    /**
     * Setters store what they get, null included, so a field stays empty only when no setter has
     * touched it.
     */
    public void setFlightNumber(String number) { this.number = number; }

    public String getFlightStatus() { return status; }
    public void setFlightStatus(String status) { this.status = status; }

    public String getFromAirport() { return originName; }
    public void setFromAirport(String originName) { this.originName = originName; }

    public String getFromCity() { return originLocation; }
    public void setFromCity(String originLocation) { this.originLocation = originLocation; }

    public double getFromLat() { return originLatitude; }
    public void setFromLat(double originLatitude) { this.originLatitude = originLatitude; }

    public double getFromLng() { return originLongitude; }
    public void setFromLng(double originLongitude) { this.originLongitude = originLongitude; }

    public String getFromTerminal() { return fromTerminal; }
    public void setFromTerminal(String fromTerminal) { this.fromTerminal = fromTerminal; }

    public String getFromGate() { return fromGate; }
    public void setFromGate(String fromGate) { this.fromGate = fromGate; }

    public String getToAirport() { return destName; }
    public void setToAirport(String destName) { this.destName = destName; }

    public String getToCity() { return destLocation; }
    public void setToCity(String destLocation) { this.destLocation = destLocation; }

    public double getToLat() { return destLatitude; }
    public void setToLat(double destLatitude) { this.destLatitude = destLatitude; }

    public double getToLng() { return destLongitude; }
    public void setToLng(double destLongitude) { this.destLongitude = destLongitude; }

    public String getToTerminal() { return toTerminal; }
    public void setToTerminal(String toTerminal) { this.toTerminal = toTerminal; }

    public String getToGate() { return toGate; }
    public void setToGate(String toGate) { this.toGate = toGate; }

    public String getSchDep() { return scheduledDeparture; }
    public void setSchDep(String scheduledDeparture) { this.scheduledDeparture = scheduledDeparture; }

    public String getSchArr() { return scheduledArrival; }
    public void setSchArr(String scheduledArrival) { this.scheduledArrival = scheduledArrival; }

    public String getActDep() { return realDeparture; }
    public void setActDep(String realDeparture) { this.realDeparture = realDeparture; }

    /**
     * Both work on estimatedArrival: after setActArr("10:40"), getActArr() and the
     * estimatedArrival field both give "10:40".
     */
    public String getActArr() { return estimatedArrival; }
    public void setActArr(String estimatedArrival) { this.estimatedArrival = estimatedArrival; }

    public String getAirlineName() { return airlineName; }
    public void setAirlineName(String airlineName) { this.airlineName = airlineName; }

    public String getAirlineIcao() { return airlineIcao; }
    public void setAirlineIcao(String airlineIcao) { this.airlineIcao = airlineIcao; }

    public String getAirlineIata() { return airlineIata; }
    public void setAirlineIata(String airlineIata) { this.airlineIata = airlineIata; }

    public String getAircraftReg() { return aircraftReg; }
    public void setAircraftReg(String aircraftReg) { this.aircraftReg = aircraftReg; }

    public String getAircraftModel() { return aircraftModel; }
    public void setAircraftModel(String aircraftModel) { this.aircraftModel = aircraftModel; }

    public String getAircraftUrl() { return aircraftUrl; }
    public void setAircraftUrl(String aircraftUrl) { this.aircraftUrl = aircraftUrl; }
}
