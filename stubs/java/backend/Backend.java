/*
 * Each request runs through handle: a path under files/ that names an existing file without ".."
 * comes back as PNG bytes, and any other request has its query and form body joined and split into
 * decoded values per name, which answer turns into JSON under the same lock as member(), always
 * with status 200. Reading paths need no member, while saving, money, bid and message paths need a
 * known member_id and otherwise fail. Changes are written straight into data: balances stay
 * strings inside the member records, and an id from transaction_id lets add_money succeed once
 * only.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend server, which cannot be had: a small HTTP server on this machine
 * that answers the app's API from stubs/backend.json. It checks passwords, keeps wallet balances,
 * hands out unique transaction ids, and records tokens, bids, deposits, withdrawals and messages,
 * in memory while it runs. It also serves the files in stubs/files.
 */
public class Backend {
    private final HttpServer server;
    private final Path folder;
    public final JsonObject data;
    private final Set<String> openTransactions = new HashSet<>();
    private final String runId = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
    private int transactions;

    public Backend(Path folder, int port) throws IOException {
        this.folder = folder;
        data = new JsonParser().parse(new String(Files.readAllBytes(folder.resolve("backend.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The member's record, as the app's profile shows it. */
    public synchronized JsonObject member(String memberId) {
        for (JsonElement member : data.getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("member_id").getAsString().equals(memberId)) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] reply;
        String type = "application/json";
        if (path.startsWith("files/") && !path.contains("..") && Files.isRegularFile(folder.resolve(path))) {
            reply = Files.readAllBytes(folder.resolve(path));
            type = "image/png";
        } else {
            String form = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, List<String>> params = new HashMap<>();
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.computeIfAbsent(kv[0], k -> new ArrayList<>()).add(URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            JsonElement answer;
            synchronized (this) {
                answer = answer(path, params);
            }
            reply = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JsonElement answer(String path, Map<String, List<String>> params) {
        String memberId = first(params, "member_id");
        JsonObject member = member(memberId);
        switch (path) {
            case "admin_details":
            case "payment_details":
            case "refer_details":
            case "banners":
            case "game_tabs":
            case "game_rates":
                return data.get(path);
            case "login":
                return login(first(params, "mobile"), first(params, "password"));
            case "profile":
                JsonArray profile = new JsonArray();
                if (member != null) {
                    JsonObject copy = member.deepCopy();
                    copy.remove("password");
                    profile.add(copy);
                }
                return profile;
            case "markets":
                JsonArray markets = new JsonArray();
                for (JsonElement market : data.getAsJsonArray("markets")) {
                    String marketType = market.getAsJsonObject().get("market_type").getAsString();
                    if (first(params, "type").isEmpty() || marketType.equalsIgnoreCase(first(params, "type"))) {
                        markets.add(market);
                    }
                }
                return markets;
            case "chart":
                JsonElement chart = data.getAsJsonObject("charts").get(first(params, "market_id"));
                return chart == null ? new JsonArray() : chart;
            case "bids":
                JsonArray bids = new JsonArray();
                for (JsonElement bid : data.getAsJsonArray("bids")) {
                    if (bid.getAsJsonObject().get("member_id").getAsString().equals(memberId)) {
                        bids.add(bid);
                    }
                }
                return bids;
            case "messages":
                JsonArray messages = new JsonArray();
                for (JsonElement message : data.getAsJsonArray("messages")) {
                    JsonObject copy = message.getAsJsonObject().deepCopy();
                    if (copy.get("member_id").getAsString().equals(memberId)) {
                        if (copy.get("content").getAsString().startsWith("files/")) {
                            copy.addProperty("content", url() + copy.get("content").getAsString());
                        }
                        messages.add(copy);
                    }
                }
                return messages;
        }
        if (member == null) {
            return result("failed", "Unknown member");
        }
        switch (path) {
            case "token":
                data.getAsJsonObject("tokens").addProperty(memberId, first(params, "token"));
                return result("success", "Token saved");
            case "transaction_id":
                String transactionId = "TXN" + runId + (++transactions);
                openTransactions.add(transactionId);
                JsonObject reply = result("success", "Transaction id issued");
                reply.addProperty("transection_id", transactionId);
                return reply;
            case "add_money":
                long deposit = amount(first(params, "amount"));
                if (deposit <= 0 || !openTransactions.remove(first(params, "transaction_id"))) {
                    return result("failed", "Invalid deposit");
                }
                record("deposits", params);
                return change(member, deposit, "Money added to wallet");
            case "withdraw":
                long withdrawal = amount(first(params, "amount"));
                if (withdrawal <= 0 || withdrawal > balance(member)) {
                    return result("failed", "Insufficient wallet balance");
                }
                record("withdrawals", params);
                return change(member, -withdrawal, "Withdraw request accepted");
            case "bid":
                return bid(member, params);
            case "message":
                if (first(params, "content").trim().isEmpty()) {
                    return result("failed", "Empty message");
                }
                JsonObject message = new JsonObject();
                message.addProperty("member_id", memberId);
                message.addProperty("type", "1");
                message.addProperty("content", first(params, "content"));
                message.addProperty("username", member.get("member_name").getAsString());
                message.addProperty("timestamp", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
                data.getAsJsonArray("messages").add(message);
                return result("success", "Message sent");
        }
        return result("failed", "Unknown request");
    }

    private JsonObject login(String mobile, String password) {
        for (JsonElement element : data.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("member_mobile").getAsString().equals(mobile)) {
                if (!member.get("password").getAsString().equals(password)) {
                    break;
                }
                JsonObject reply = result("success", "Login successful");
                reply.addProperty("member_id", member.get("member_id").getAsString());
                reply.addProperty("member_status", member.get("memberStatus").getAsString());
                return reply;
            }
        }
        return result("failed", "Invalid mobile number or password");
    }

    private JsonObject bid(JsonObject member, Map<String, List<String>> params) {
        JsonObject market = null;
        for (JsonElement element : data.getAsJsonArray("markets")) {
            if (element.getAsJsonObject().get("marketId").getAsString().equals(first(params, "market_id"))) {
                market = element.getAsJsonObject();
            }
        }
        if (market == null || !market.get("marketActiveStatus").getAsString().equalsIgnoreCase("active")) {
            return result("failed", "Market is closed for bidding");
        }
        String game = "";
        for (JsonElement tab : data.getAsJsonArray("game_tabs")) {
            if (tab.getAsJsonObject().get("market_game_id").getAsString().equals(first(params, "game_id"))) {
                game = tab.getAsJsonObject().get("tab_game_name").getAsString();
            }
        }
        List<String> numbers = params.getOrDefault("number", new ArrayList<>());
        List<String> points = params.getOrDefault("points", new ArrayList<>());
        long total = 0;
        for (String point : points) {
            if (amount(point) <= 0) {
                return result("failed", "Invalid points");
            }
            total += amount(point);
        }
        if (numbers.isEmpty() || numbers.size() != points.size()) {
            return result("failed", "Invalid bid");
        }
        if (total > balance(member)) {
            return result("failed", "Insufficient wallet balance");
        }
        for (int i = 0; i < numbers.size(); i++) {
            JsonObject bid = new JsonObject();
            bid.addProperty("member_id", member.get("member_id").getAsString());
            bid.addProperty("market_name", market.get("marketName").getAsString());
            bid.addProperty("game_name", game);
            bid.addProperty("number", numbers.get(i));
            bid.addProperty("points", points.get(i));
            bid.addProperty("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
            data.getAsJsonArray("bids").add(bid);
        }
        return change(member, -total, "Bid placed successfully");
    }

    private JsonObject change(JsonObject member, long by, String message) {
        member.addProperty("member_wallet_balance", Long.toString(balance(member) + by));
        return result("success", message);
    }

    private void record(String list, Map<String, List<String>> params) {
        data.getAsJsonArray(list).add(new Gson().toJsonTree(params));
    }

    private static long balance(JsonObject member) {
        return Long.parseLong(member.get("member_wallet_balance").getAsString());
    }

    private static long amount(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null ? "" : values.get(0);
    }

    private static JsonObject result(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }
}
