/*
 * Stand-in for the flight-data web APIs that the app calls and that cannot be reached here: the
 * flight list, search and live-flight hosts, the airline list, the airport-info API and the
 * nearby-aircraft API. It is no canned responder: every answer is computed from the request, the
 * airports, airlines and weekly schedules in flight-data.json, and the current time (flight phase,
 * real and estimated times, and each airborne flight's position along its great circle).
 * JDK only. One HTTPS server on 127.0.0.1:443 answers all the hosts by path.
 */
package flightserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@SuppressWarnings("unchecked")
public final class FlightDataServer {
    private static final double EARTH_RADIUS_NM = 3440.065;
    private static final int CRUISE_ALTITUDE_FT = 36000;
    private static final Pattern NEARBY = Pattern.compile("/v2/lat/([^/]+)/lon/([^/]+)/dist/([^/]+)/?");

    private static final Map<String, Map<String, Object>> AIRPORTS = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> AIRLINES = new LinkedHashMap<>();
    private static final List<Map<String, Object>> FLIGHTS;

    static {
        try (InputStream in = FlightDataServer.class.getResourceAsStream("flight-data.json")) {
            Map<String, Object> data = (Map<String, Object>) new JsonReader(new String(in.readAllBytes(), StandardCharsets.UTF_8)).value();
            for (Object a : (List<Object>) data.get("airports")) AIRPORTS.put(s(a, "iata"), (Map<String, Object>) a);
            for (Object a : (List<Object>) data.get("airlines")) AIRLINES.put(s(a, "iata"), (Map<String, Object>) a);
            FLIGHTS = (List<Map<String, Object>>) data.get("flights");
        } catch (IOException e) {
            throw new IllegalStateException("flight-data.json is not readable", e);
        }
    }

    private static HttpsServer server;
    private static ExecutorService pool;

    private FlightDataServer() {
    }

    /** Starts the server on 127.0.0.1:443 with the key pair of the key store named by test.tls.keystore; does nothing when it runs. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("test.tls.keystore"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            pool = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "flight-data-server");
                thread.setDaemon(true);
                return thread;
            });
            https.setExecutor(pool);
            https.createContext("/", FlightDataServer::handle);
            https.start();
            server = https;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("The flight-data server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Flight-data server listening on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    /** {latitude, longitude} of the airborne flight with the latest arrival, as the nearby-aircraft answer places it now. */
    public static double[] positionOfAnAircraftInTheAirNow() {
        long now = System.currentTimeMillis() / 1000;
        Leg leg = inAir(now).stream().max(Comparator.comparingLong(l -> l.arrival)).orElseThrow();
        return position(leg, now);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        Object body;
        try {
            body = answer(uri.getPath(), query, System.currentTimeMillis() / 1000);
            if (body == null) {
                status = 404;
                body = obj("message", "Not found");
            }
        } catch (RuntimeException e) {
            status = 400;
            body = obj("message", "Bad request: " + e);
        }
        byte[] bytes = json(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer for one request, or null for an unknown path, flight or airport. */
    private static Object answer(String path, Map<String, String> query, long now) {
        Matcher nearby = NEARBY.matcher(path);
        if (nearby.matches()) {
            return nearby(Double.parseDouble(nearby.group(1)), Double.parseDouble(nearby.group(2)), Double.parseDouble(nearby.group(3)), now);
        }
        switch (path) {
            case "/common/v1/flight/list.json": {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> f : FLIGHTS) {
                    if (s(f, "number").equalsIgnoreCase(query.get("query").trim())) {
                        for (Leg leg : around(f, now)) data.add(flight(leg, now));
                    }
                }
                return obj("result", obj("response", obj("data", data.isEmpty() ? null : data)));
            }
            case "/v1/search/web/find":
                return find(query.get("query").trim().toUpperCase(), now);
            case "/clickhandler":
                for (Map<String, Object> f : FLIGHTS) {
                    for (Leg leg : around(f, now)) {
                        if (leg.id().equalsIgnoreCase(query.get("flight"))) return flight(leg, now);
                    }
                }
                return null;
            case "/mobile/airlines": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> a : AIRLINES.values()) rows.add(obj("Name", a.get("name"), "Code", a.get("iata"), "ICAO", a.get("icao")));
                return obj("rows", rows);
            }
            case "/airport":
                for (Map<String, Object> a : AIRPORTS.values()) {
                    if (s(a, "icao").equalsIgnoreCase(query.get("icao"))) {
                        Map<String, Object> info = new LinkedHashMap<>(a);
                        info.remove("tz");
                        info.put("location", a.get("city") + ", " + a.get("state") + ", " + a.get("country"));
                        return info;
                    }
                }
                return null;
            default:
                return null;
        }
    }

    /** For FROM-TO: both airports, then each flight scheduled between them. Else the flight by number or callsign, live first when airborne. */
    private static Object find(String q, long now) {
        List<Object> results = new ArrayList<>();
        String[] route = q.split("-");
        if (route.length == 2) {
            for (String code : route) {
                Map<String, Object> a = AIRPORTS.get(code);
                if (a != null) {
                    results.add(obj("id", code, "label", a.get("name") + " (" + code + ")", "type", "airport",
                            "detail", obj("lat", a.get("latitude"), "lon", a.get("longitude"))));
                }
            }
            for (Map<String, Object> f : FLIGHTS) {
                if (s(f, "from").equals(route[0]) && s(f, "to").equals(route[1])) results.add(schedule(f));
            }
            return obj("results", results);
        }
        for (Leg leg : inAir(now)) {
            if (q.equals(s(leg.f, "number")) || q.equals(s(leg.f, "callsign"))) {
                double[] at = position(leg, now);
                results.add(obj("id", leg.id(), "label", label(leg.f), "type", "live", "detail", obj("lat", at[0], "lon", at[1],
                        "schd_from", leg.f.get("from"), "schd_to", leg.f.get("to"), "ac_type", leg.f.get("type"), "route", route(leg.f),
                        "reg", leg.f.get("registration"), "callsign", leg.f.get("callsign"), "operator", airline(leg.f).get("icao"))));
            }
        }
        for (Map<String, Object> f : FLIGHTS) {
            if (q.equals(s(f, "number")) || q.equals(s(f, "callsign"))) results.add(schedule(f));
        }
        return obj("results", results);
    }

    private static Map<String, Object> schedule(Map<String, Object> f) {
        return obj("id", f.get("number"), "label", label(f), "type", "schedule", "detail", obj("schd_from", f.get("from"), "schd_to", f.get("to"),
                "route", route(f), "callsign", f.get("callsign"), "operator", airline(f).get("icao")));
    }

    /** Every airborne flight within distanceNm nautical miles of the point, where its schedule places it now. */
    private static Object nearby(double latitude, double longitude, double distanceNm, long now) {
        List<Object> aircraft = new ArrayList<>();
        for (Leg leg : inAir(now)) {
            double[] at = position(leg, now);
            if (EARTH_RADIUS_NM * angle(vector(latitude, longitude), vector(at[0], at[1])) > distanceNm) continue;
            double[] to = {d(leg.to, "latitude"), d(leg.to, "longitude")};
            double knots = EARTH_RADIUS_NM * angle(vector(leg.from), vector(leg.to)) / ((leg.arrival - leg.departure) / 3600.0);
            aircraft.add(obj("hex", String.format("%06x", s(leg.f, "registration").hashCode() & 0xffffff), "flight", leg.f.get("callsign"),
                    "r", leg.f.get("registration"), "t", leg.f.get("type"), "lat", at[0], "lon", at[1],
                    "track", Math.round(bearing(at, to) * 10) / 10.0, "gs", (int) Math.round(knots), "alt_baro", CRUISE_ALTITUDE_FT));
        }
        return obj("ac", aircraft);
    }

    /** One dated occurrence in the shape of a flight-list item, which the details answer shares. */
    private static Map<String, Object> flight(Leg leg, long now) {
        boolean departed = now >= leg.departure, landed = now >= leg.arrival;
        String image = s(leg.f, "image");
        Map<String, Object> airline = airline(leg.f);
        return obj("identification", obj("id", leg.id(), "number", obj("default", leg.f.get("number"))),
                "status", obj("text", landed ? "Landed " + clock(leg.arrival, leg.to) : departed ? "En route"
                        : now >= leg.departure - 3600 ? "Estimated dep " + clock(leg.departure, leg.from) : "Scheduled"),
                "airport", obj("origin", airport(leg, 0), "destination", airport(leg, 1)),
                "time", obj("scheduled", obj("departure", leg.departure, "arrival", leg.arrival),
                        "real", obj("departure", departed ? leg.departure : null, "arrival", landed ? leg.arrival : null),
                        "estimated", obj("departure", null, "arrival", departed ? leg.arrival : null)),
                "airline", obj("name", airline.get("name"), "code", obj("iata", airline.get("iata"), "icao", airline.get("icao"))),
                "aircraft", obj("registration", leg.f.get("registration"), "model", obj("code", leg.f.get("type"), "text", leg.f.get("model")),
                        "images", obj("large", image.isEmpty() ? List.of() : List.of(obj("src", image)))));
    }

    /** The origin (end 0) or destination (end 1) of a flight, with its terminal and gate. */
    private static Map<String, Object> airport(Leg leg, int end) {
        Map<String, Object> a = end == 0 ? leg.from : leg.to;
        return obj("name", a.get("name"), "code", obj("iata", a.get("iata"), "icao", a.get("icao")),
                "position", obj("latitude", a.get("latitude"), "longitude", a.get("longitude"), "region", obj("city", a.get("city"))),
                "timezone", obj("name", a.get("tz")),
                "info", obj("terminal", ((List<Object>) leg.f.get("terminals")).get(end), "gate", ((List<Object>) leg.f.get("gates")).get(end)));
    }

    /** A flight's occurrences on the days it operates, from three days before to three days after today at its origin. */
    private static List<Leg> around(Map<String, Object> f, long now) {
        LocalDate today = Instant.ofEpochSecond(now).atZone(zone(AIRPORTS.get(s(f, "from")))).toLocalDate();
        List<Leg> legs = new ArrayList<>();
        for (LocalDate date = today.minusDays(3); !date.isAfter(today.plusDays(3)); date = date.plusDays(1)) {
            if (s(f, "days").indexOf('0' + date.getDayOfWeek().getValue()) >= 0) legs.add(new Leg(f, date));
        }
        return legs;
    }

    private static List<Leg> inAir(long now) {
        List<Leg> airborne = new ArrayList<>();
        for (Map<String, Object> f : FLIGHTS) {
            for (Leg leg : around(f, now)) {
                if (leg.departure <= now && now < leg.arrival) airborne.add(leg);
            }
        }
        return airborne;
    }

    /** {latitude, longitude} on the great circle from origin to destination, by the share of the flight time elapsed. */
    private static double[] position(Leg leg, long now) {
        double share = (now - leg.departure) / (double) (leg.arrival - leg.departure);
        double[] a = vector(leg.from), b = vector(leg.to);
        double angle = angle(a, b), wa = Math.sin((1 - share) * angle) / Math.sin(angle), wb = Math.sin(share * angle) / Math.sin(angle);
        double x = wa * a[0] + wb * b[0], y = wa * a[1] + wb * b[1], z = wa * a[2] + wb * b[2];
        return new double[] {Math.toDegrees(Math.atan2(z, Math.hypot(x, y))), Math.toDegrees(Math.atan2(y, x))};
    }

    /** Initial great-circle bearing in degrees from one {latitude, longitude} to another. */
    private static double bearing(double[] from, double[] to) {
        double f1 = Math.toRadians(from[0]), f2 = Math.toRadians(to[0]), dl = Math.toRadians(to[1] - from[1]);
        double degrees = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2), Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl)));
        return (degrees + 360) % 360;
    }

    private static double[] vector(Map<String, Object> airport) {
        return vector(d(airport, "latitude"), d(airport, "longitude"));
    }

    private static double[] vector(double latitude, double longitude) {
        double f = Math.toRadians(latitude), l = Math.toRadians(longitude);
        return new double[] {Math.cos(f) * Math.cos(l), Math.cos(f) * Math.sin(l), Math.sin(f)};
    }

    /** The central angle in radians between two unit vectors. */
    private static double angle(double[] a, double[] b) {
        return Math.acos(Math.max(-1, Math.min(1, a[0] * b[0] + a[1] * b[1] + a[2] * b[2])));
    }

    private static String clock(long seconds, Map<String, Object> airport) {
        return Instant.ofEpochSecond(seconds).atZone(zone(airport)).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    private static ZoneId zone(Map<String, Object> airport) {
        return ZoneId.of(s(airport, "tz"));
    }

    private static Map<String, Object> airline(Map<String, Object> f) {
        return AIRLINES.get(s(f, "airline"));
    }

    private static String label(Map<String, Object> f) {
        return f.get("number") + "/" + f.get("callsign");
    }

    private static String route(Map<String, Object> f) {
        Map<String, Object> from = AIRPORTS.get(s(f, "from")), to = AIRPORTS.get(s(f, "to"));
        return from.get("city") + " (" + from.get("iata") + ") - " + to.get("city") + " (" + to.get("iata") + ")";
    }

    private static String s(Object map, String key) {
        return (String) ((Map<String, Object>) map).get(key);
    }

    private static double d(Map<String, Object> map, String key) {
        return ((Number) map.get(key)).doubleValue();
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** One dated occurrence of a scheduled flight; departure and arrival in Unix seconds. */
    private static final class Leg {
        final Map<String, Object> f, from, to;
        final LocalDate date;
        final long departure, arrival;

        Leg(Map<String, Object> f, LocalDate date) {
            this.f = f;
            this.date = date;
            from = AIRPORTS.get(s(f, "from"));
            to = AIRPORTS.get(s(f, "to"));
            departure = ZonedDateTime.of(date, LocalTime.parse(s(f, "departure")), zone(from)).toEpochSecond();
            arrival = departure + 60 * (long) d(f, "minutes");
        }

        String id() {
            return f.get("number") + "-" + date.format(DateTimeFormatter.BASIC_ISO_DATE);
        }
    }

    /** Writes maps, lists, strings, numbers, booleans and null as JSON. */
    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString();
    }

    private static void write(StringBuilder out, Object value) {
        if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                if (!first) out.append(',');
                first = false;
                write(out, e.getKey());
                out.append(':');
                write(out, e.getValue());
            }
            out.append('}');
        } else if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            out.append('[');
            for (int k = 0; k < list.size(); k++) {
                if (k > 0) out.append(',');
                write(out, list.get(k));
            }
            out.append(']');
        } else if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) {
                out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            out.append('"');
        } else {
            out.append(value);
        }
    }

    /** Reads the data file's JSON: objects, arrays, strings, numbers, true, false and null. */
    private static final class JsonReader {
        private final String text;
        private int i;

        JsonReader(String text) {
            this.text = text;
        }

        Object value() {
            char c = skipSpace();
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                for (i++; skipSpace() != '}'; ) {
                    String key = string();
                    skipSpace();
                    i++;
                    map.put(key, value());
                    if (skipSpace() == ',') i++;
                }
                i++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                for (i++; skipSpace() != ']'; ) {
                    list.add(value());
                    if (skipSpace() == ',') i++;
                }
                i++;
                return list;
            }
            if (c == '"') return string();
            int start = i;
            while (i < text.length() && ",]} \t\r\n".indexOf(text.charAt(i)) < 0) i++;
            String word = text.substring(start, i);
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : Double.valueOf(word);
        }

        private char skipSpace() {
            while (Character.isWhitespace(text.charAt(i))) i++;
            return text.charAt(i);
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            for (char c = text.charAt(++i); c != '"'; c = text.charAt(++i)) {
                if (c == '\\') {
                    c = text.charAt(++i);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(text.substring(i + 1, i + 5), 16);
                        i += 4;
                    } else if ("bfnrt".indexOf(c) >= 0) {
                        c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                    }
                }
                out.append(c);
            }
            i++;
            return out.toString();
        }
    }
}
