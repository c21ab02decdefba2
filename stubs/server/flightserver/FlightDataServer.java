/*
 * Stand-in for the flight-data web APIs that the app calls (flight lists, search, live flights,
 * airlines, airport info, nearby aircraft), which cannot be reached here; one HTTPS server answers
 * all their hosts by path. No canned responder: each answer is computed from the request, the
 * schedules in flight-data.json and the current time (phase, times, great-circle position).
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FlightDataServer {
    private static final double EARTH_RADIUS_NM = 3440.065;
    private static final int CRUISE_ALTITUDE_FT = 36000;
    private static final Pattern TOKEN = Pattern.compile("\"[^\"]*\"|[\\[\\]{}]|[^\\s,:\\[\\]{}]+");
    private static final Object END = new Object();
    private static final Pattern NEARBY = Pattern.compile("/v2/lat/([^/]+)/lon/([^/]+)/dist/([^/]+)/?");
    private static final Map<String, Obj> AIRPORTS = new LinkedHashMap<>(), AIRLINES = new LinkedHashMap<>();
    private static final List<Obj> FLIGHTS;
    private static HttpsServer server;
    private static ExecutorService pool;

    static {
        try (InputStream in = FlightDataServer.class.getResourceAsStream("flight-data.json")) {
            Obj data = (Obj) read(TOKEN.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            for (Obj a : data.<Obj>list("airports")) AIRPORTS.put(a.s("iata"), a);
            for (Obj a : data.<Obj>list("airlines")) AIRLINES.put(a.s("iata"), a);
            FLIGHTS = data.list("flights");
        } catch (IOException e) {
            throw new IllegalStateException("flight-data.json is not readable", e);
        }
    }

    /**
     * Listens on port 443 of the address the API hosts resolve to (127.0.0.1 through the build's
     * hosts file), with the key pair in the key store named by test.tls.keystore. Once per JVM: each
     * Robolectric sandbox loads its own copy of this class, so a system property marks the start.
     */
    public static synchronized void start() {
        if (server != null || System.getProperty("flightserver.started") != null) return;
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
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.flightradar24.com"), 443), 0);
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
            System.setProperty("flightserver.started", "true");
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
        System.out.println("Flight-data server listening on " + server.getAddress());
        Thread.currentThread().join();
    }

    /** {latitude, longitude} where the nearby-aircraft answer places the airborne flight that lands last. */
    public static double[] positionOfAnAircraftInTheAirNow() {
        long now = System.currentTimeMillis() / 1000;
        return position(inAir(now).stream().max(Comparator.comparingLong(leg -> leg.arrival)).orElseThrow(), now);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Obj query = new Obj();
        for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Obj body = answer(uri.getPath(), query, System.currentTimeMillis() / 1000);
        int status = body == null ? 404 : 200;
        StringBuilder json = new StringBuilder();
        write(json, body == null ? obj("message", "Not found") : body);
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Null for an unknown path, flight or airport. */
    private static Obj answer(String path, Obj query, long now) {
        Matcher nearby = NEARBY.matcher(path);
        if (nearby.matches()) {
            return nearby(Double.parseDouble(nearby.group(1)), Double.parseDouble(nearby.group(2)), Double.parseDouble(nearby.group(3)), now);
        }
        switch (path) {
            case "/common/v1/flight/list.json": {
                List<Obj> data = new ArrayList<>();
                for (Obj f : FLIGHTS) {
                    if (f.s("number").equalsIgnoreCase(query.s("query").trim())) {
                        for (Leg leg : around(f, now)) data.add(flight(leg, now));
                    }
                }
                return obj("result", obj("response", obj("data", data.isEmpty() ? null : data)));
            }
            case "/v1/search/web/find":
                return find(query.s("query").trim().toUpperCase(), now);
            case "/clickhandler":
                for (Obj f : FLIGHTS) {
                    for (Leg leg : around(f, now)) {
                        if (leg.id().equalsIgnoreCase(query.s("flight"))) return flight(leg, now);
                    }
                }
                return null;
            case "/mobile/airlines": {
                List<Obj> rows = new ArrayList<>();
                for (Obj a : AIRLINES.values()) rows.add(obj("Name", a.get("name"), "Code", a.get("iata"), "ICAO", a.get("icao")));
                return obj("rows", rows);
            }
            case "/airport":
                for (Obj a : AIRPORTS.values()) {
                    if (a.s("icao").equalsIgnoreCase(query.s("icao"))) {
                        Obj info = new Obj();
                        info.putAll(a);
                        info.remove("tz");
                        info.put("location", a.s("city") + ", " + a.s("state") + ", " + a.s("country"));
                        return info;
                    }
                }
                return null;
            default:
                return null;
        }
    }

    /** FROM-TO: both airports, then each flight scheduled between them. Else the flight by number or callsign while airborne. */
    private static Obj find(String q, long now) {
        List<Obj> results = new ArrayList<>();
        String[] route = q.split("-");
        if (route.length == 2) {
            for (String code : route) {
                Obj a = AIRPORTS.get(code);
                if (a != null) {
                    results.add(obj("id", code, "label", a.s("name") + " (" + code + ")", "type", "airport",
                            "detail", obj("lat", a.get("latitude"), "lon", a.get("longitude"))));
                }
            }
            for (Obj f : FLIGHTS) {
                if (f.s("from").equals(route[0]) && f.s("to").equals(route[1])) {
                    results.add(obj("id", f.get("number"), "label", f.s("number") + "/" + f.s("callsign"), "type", "schedule",
                            "detail", obj("schd_from", route[0], "schd_to", route[1], "callsign", f.get("callsign"))));
                }
            }
        } else {
            for (Leg leg : inAir(now)) {
                if (!q.equals(leg.f.s("number")) && !q.equals(leg.f.s("callsign"))) continue;
                double[] at = position(leg, now);
                results.add(obj("id", leg.id(), "label", leg.f.s("number") + "/" + leg.f.s("callsign"), "type", "live",
                        "detail", obj("lat", at[0], "lon", at[1], "schd_from", leg.f.get("from"), "schd_to", leg.f.get("to"),
                                "ac_type", leg.f.get("type"), "route", leg.from.s("city") + " - " + leg.to.s("city"),
                                "reg", leg.f.get("registration"), "callsign", leg.f.get("callsign"), "operator", leg.airline.get("icao"))));
            }
        }
        return obj("results", results);
    }

    private static Obj nearby(double latitude, double longitude, double distanceNm, long now) {
        List<Obj> aircraft = new ArrayList<>();
        for (Leg leg : inAir(now)) {
            double[] at = position(leg, now), to = {leg.to.d("latitude"), leg.to.d("longitude")};
            if (EARTH_RADIUS_NM * angle(vector(latitude, longitude), vector(at[0], at[1])) > distanceNm) continue;
            double knots = EARTH_RADIUS_NM * angle(vector(leg.from), vector(leg.to)) * 3600 / (leg.arrival - leg.departure);
            aircraft.add(obj("hex", String.format("%06x", leg.f.s("registration").hashCode() & 0xffffff), "flight", leg.f.get("callsign"),
                    "r", leg.f.get("registration"), "t", leg.f.get("type"), "lat", at[0], "lon", at[1],
                    "track", Math.round(bearing(at, to) * 10) / 10.0, "gs", Math.round(knots), "alt_baro", CRUISE_ALTITUDE_FT));
        }
        return obj("ac", aircraft);
    }

    /** A flight-list item, which is also the details answer. */
    private static Obj flight(Leg leg, long now) {
        boolean departed = now >= leg.departure, landed = now >= leg.arrival;
        String image = leg.f.s("image");
        return obj("identification", obj("id", leg.id(), "number", obj("default", leg.f.get("number"))),
                "status", obj("text", landed ? "Landed" : departed ? "En route" : now >= leg.departure - 3600 ? "Estimated dep" : "Scheduled"),
                "airport", obj("origin", airport(leg, 0), "destination", airport(leg, 1)),
                "time", obj("scheduled", obj("departure", leg.departure, "arrival", leg.arrival),
                        "real", obj("departure", departed ? leg.departure : null, "arrival", landed ? leg.arrival : null),
                        "estimated", obj("departure", null, "arrival", departed ? leg.arrival : null)),
                "airline", obj("name", leg.airline.get("name"), "code", obj("iata", leg.airline.get("iata"), "icao", leg.airline.get("icao"))),
                "aircraft", obj("registration", leg.f.get("registration"), "model", obj("code", leg.f.get("type"), "text", leg.f.get("model")),
                        "images", obj("large", image.isEmpty() ? List.of() : List.of(obj("src", image)))));
    }

    /** The origin (end 0) or the destination (end 1), with the flight's terminal and gate there. */
    private static Obj airport(Leg leg, int end) {
        Obj a = end == 0 ? leg.from : leg.to;
        return obj("name", a.get("name"), "code", obj("iata", a.get("iata"), "icao", a.get("icao")),
                "position", obj("latitude", a.get("latitude"), "longitude", a.get("longitude"), "region", obj("city", a.get("city"))),
                "timezone", obj("name", a.get("tz")), "info", obj("terminal", leg.f.list("terminals").get(end), "gate", leg.f.list("gates").get(end)));
    }

    /** The flight's occurrences from three days before to three days after today at its origin. */
    private static List<Leg> around(Obj f, long now) {
        LocalDate today = Instant.ofEpochSecond(now).atZone(zone(AIRPORTS.get(f.s("from")))).toLocalDate();
        List<Leg> legs = new ArrayList<>();
        for (LocalDate date = today.minusDays(3); !date.isAfter(today.plusDays(3)); date = date.plusDays(1)) {
            if (f.s("days").indexOf('0' + date.getDayOfWeek().getValue()) >= 0) legs.add(new Leg(f, date));
        }
        return legs;
    }

    private static List<Leg> inAir(long now) {
        List<Leg> airborne = new ArrayList<>();
        for (Obj f : FLIGHTS) {
            for (Leg leg : around(f, now)) {
                if (leg.departure <= now && now < leg.arrival) airborne.add(leg);
            }
        }
        return airborne;
    }

    /** {latitude, longitude} on the great circle, by the share of the flight time elapsed. */
    private static double[] position(Leg leg, long now) {
        double share = (now - leg.departure) / (double) (leg.arrival - leg.departure);
        double[] a = vector(leg.from), b = vector(leg.to);
        double angle = angle(a, b), wa = Math.sin((1 - share) * angle) / Math.sin(angle), wb = Math.sin(share * angle) / Math.sin(angle);
        double x = wa * a[0] + wb * b[0], y = wa * a[1] + wb * b[1], z = wa * a[2] + wb * b[2];
        return new double[] {Math.toDegrees(Math.atan2(z, Math.hypot(x, y))), Math.toDegrees(Math.atan2(y, x))};
    }

    /** The initial great-circle bearing in degrees from one {latitude, longitude} to another. */
    private static double bearing(double[] from, double[] to) {
        double f1 = Math.toRadians(from[0]), f2 = Math.toRadians(to[0]), dl = Math.toRadians(to[1] - from[1]);
        double degrees = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2), Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl)));
        return (degrees + 360) % 360;
    }

    private static double[] vector(Obj airport) {
        return vector(airport.d("latitude"), airport.d("longitude"));
    }

    private static double[] vector(double latitude, double longitude) {
        double f = Math.toRadians(latitude), l = Math.toRadians(longitude);
        return new double[] {Math.cos(f) * Math.cos(l), Math.cos(f) * Math.sin(l), Math.sin(f)};
    }

    /** The central angle in radians between two unit vectors. */
    private static double angle(double[] a, double[] b) {
        return Math.acos(Math.max(-1, Math.min(1, a[0] * b[0] + a[1] * b[1] + a[2] * b[2])));
    }

    private static ZoneId zone(Obj airport) {
        return ZoneId.of(airport.s("tz"));
    }

    private static Obj obj(Object... keysAndValues) {
        Obj obj = new Obj();
        for (int i = 0; i < keysAndValues.length; i += 2) obj.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return obj;
    }

    private static void write(StringBuilder out, Object value) {
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (out.charAt(out.length() - 1) != '{') out.append(',');
                write(out, entry.getKey());
                out.append(':');
                write(out, entry.getValue());
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value) {
                if (out.charAt(out.length() - 1) != '[') out.append(',');
                write(out, item);
            }
            out.append(']');
        } else if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) out.append(c == '"' || c == '\\' ? "\\" + c : String.valueOf(c));
            out.append('"');
        } else {
            out.append(value);
        }
    }

    /** A JSON object: read from the data file or built for an answer. */
    private static final class Obj extends LinkedHashMap<String, Object> {
        String s(String key) {
            return (String) get(key);
        }

        double d(String key) {
            return ((Number) get(key)).doubleValue();
        }

        @SuppressWarnings("unchecked")
        <T> List<T> list(String key) {
            return (List<T>) get(key);
        }
    }

    /** One dated occurrence of a scheduled flight; departure and arrival in Unix seconds. */
    private static final class Leg {
        final Obj f, from, to, airline;
        final LocalDate date;
        final long departure, arrival;

        Leg(Obj f, LocalDate date) {
            this.f = f;
            this.date = date;
            from = AIRPORTS.get(f.s("from"));
            to = AIRPORTS.get(f.s("to"));
            airline = AIRLINES.get(f.s("airline"));
            departure = ZonedDateTime.of(date, LocalTime.parse(f.s("departure")), zone(from)).toEpochSecond();
            arrival = departure + 60 * (long) f.d("minutes");
        }

        String id() {
            return f.s("number") + "-" + date.format(DateTimeFormatter.BASIC_ISO_DATE);
        }
    }

    /** Reads the next value of the data file, whose strings hold no escapes; END for a closing bracket. */
    private static Object read(Matcher tokens) {
        tokens.find();
        String token = tokens.group();
        switch (token) {
            case "{":
                Obj obj = new Obj();
                for (Object key = read(tokens); key != END; key = read(tokens)) obj.put((String) key, read(tokens));
                return obj;
            case "[":
                List<Object> list = new ArrayList<>();
                for (Object item = read(tokens); item != END; item = read(tokens)) list.add(item);
                return list;
            case "}":
            case "]":
                return END;
            case "null":
                return null;
            default:
                return token.startsWith("\"") ? token.substring(1, token.length() - 1) : Double.valueOf(token);
        }
    }
}
