/*
 * Each request goes through handle, which parses the body into multi-valued form fields and passes
 * the last path segment to answer. That call runs under the server's lock because every call reads
 * or changes the shared State, including its nextId counter, which numbers tickets, orders, pages
 * and targets alike. Calls handled before the token check need no user; all others need a token
 * equal to a user's id, and a null answer goes out as 401 with an empty JSON object. Paths under
 * /pay/ skip answer and render an HTML page from Billing. Invoices come PAGE_SIZE (5) orders at a
 * time, newest first.
 */
package com.rallaro.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that holds
 * its state in memory, seeded from seed.json beside this file, and answers every ApiService call
 * from that state. Tests and the start run it in the same JVM and point the app at it with the
 * "rallaro.baseUrl" setting.
 */
public class StandInServer {

    public static final String SEED = "stubs/com/rallaro/standin/seed.json";
    static final int PAGE_SIZE = 5;

    public final State state;
    public final Billing billing = new Billing();
    private final HttpServer server;
    private final Gson gson = new Gson();

    public StandInServer() throws IOException {
        try (Reader reader = new FileReader(SEED)) {
            state = gson.fromJson(reader, State.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server and points the app at it. */
    public static StandInServer startForApp() throws IOException {
        StandInServer server = new StandInServer();
        System.setProperty("rallaro.baseUrl", server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, List<String>> form = parse(body);
        String path = exchange.getRequestURI().getPath();
        Object answer;
        synchronized (this) {
            answer = path.startsWith("/pay/") ? null : answer(path.substring(path.lastIndexOf('/') + 1), form);
        }
        byte[] bytes;
        int code = 200;
        if (path.startsWith("/pay/")) {
            int id = Integer.parseInt(path.substring(5));
            bytes = ("<html><body>Order " + id + ": " + (billing.isPaid(id) ? "paid" : "unpaid")
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
        } else {
            if (answer == null) code = 401;
            bytes = (answer == null ? "{}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, List<String>> parse(String body) {
        Map<String, List<String>> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            form.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The answer to one call, or null when its token names no user. */
    Object answer(String call, Map<String, List<String>> form) {
        Form f = new Form(form);
        switch (call) {
            case "version":
                return map("version", state.version, "url", state.updateUrl, "codes", state.codes);
            case "login": {
                for (State.User user : state.users) {
                    if (user.phone.equals(f.s("phone")) && user.password.equals(f.s("password"))) {
                        return map("status", true, "token", user.id, "showPackage", user.showPackage, "message", "");
                    }
                }
                return map("status", false, "token", "", "message", "Incorrect phone number or password");
            }
            case "resetPassword": {
                for (State.User user : state.users) {
                    if (user.phone.equals(f.s("phone"))) {
                        return map("status", true, "message", "A new password has been sent to " + user.phone);
                    }
                }
                return map("status", false, "message", "No account has this phone number");
            }
            case "policy":
                return map("data", state.policy);
            case "questions":
                return map("status", true, "data", state.questions);
            default:
                break;
        }
        State.User user = user(f.s("token"));
        if (user == null) return null;
        State.Page page = f.has("pageId") ? page(user, f.i("pageId")) : null;
        switch (call) {
            case "plans":
                return map("status", true, "showPackage", user.showPackage, "list", plans(), "offer", map("has", false, "end", 0));
            case "dashboard":
                return dashboard(user);
            case "power":
                if (page == null) return null;
                page.power = f.i("power") == 1;
                return map("power", page.power ? 1 : 0);
            case "charge":
                if (page == null) return null;
                return map("status", true, "pageCharge", page.charge, "userCharge", user.credit);
            case "setCharge": {
                if (page == null) return null;
                int amount = f.i("amount");
                int moved = amount - page.charge;
                if (amount < 0 || moved > user.credit) {
                    return map("status", false, "pageCharge", page.charge, "userCharge", user.credit);
                }
                user.credit -= moved;
                page.charge = amount;
                return map("status", true, "pageCharge", page.charge, "userCharge", user.credit);
            }
            case "profile":
                return map("name", user.name, "email", user.email, "mobile", user.phone);
            case "updateProfile":
                return updateProfile(user, f.s("name"), f.s("email"), f.s("mobile"));
            case "changePassword": {
                String password = f.s("password");
                if (!password.equals(f.s("confirm"))) return map("status", false, "message", "The passwords do not match");
                if (password.length() < 6) return map("status", false, "message", "The password must have at least 6 characters");
                user.password = password;
                return map("status", true, "message", "");
            }
            case "invoices":
                return invoices(user, f.i("page"));
            case "tickets": {
                List<Object> tickets = new ArrayList<>();
                for (int i = user.tickets.size() - 1; i >= 0; i--) tickets.add(ticket(user.tickets.get(i)));
                return map("status", true, "tickets", tickets);
            }
            case "newTicket": {
                if (f.s("title").trim().isEmpty() || f.s("message").trim().isEmpty()) return map("status", false);
                State.Ticket ticket = new State.Ticket();
                ticket.id = state.nextId++;
                ticket.title = f.s("title");
                ticket.createdAt = now();
                user.tickets.add(ticket);
                addReply(user, ticket, f.s("message"));
                return map("status", true, "ticket", ticket(ticket));
            }
            case "replies": {
                State.Ticket ticket = ticket(user, f.i("ticketId"));
                return ticket == null ? map("status", false) : map("status", true, "message", ticket.replies);
            }
            case "reply": {
                State.Ticket ticket = ticket(user, f.i("ticketId"));
                if (ticket == null || f.s("message").trim().isEmpty()) return map("status", false);
                addReply(user, ticket, f.s("message"));
                return map("status", true, "ticket", ticket(ticket));
            }
            case "order":
                return order(user, f.i("planId"));
            case "addPage":
                return addPage(user, f.s("username"), f.s("password"));
            case "reLogin": {
                if (page == null) return null;
                State.Account account = account(page.username);
                if (account == null || !account.password.equals(f.s("password"))) {
                    return map("status", false, "message", "Wrong password for " + page.username);
                }
                page.needsLogin = false;
                return map("status", true, "message", "", "pageId", page.id);
            }
            case "searchUsers": {
                List<Object> users = new ArrayList<>();
                String query = f.s("query").toLowerCase();
                for (State.Account account : state.directory) {
                    if (!query.isEmpty() && account.username.toLowerCase().contains(query)) {
                        users.add(map("user", map("username", account.username, "profile_pic_url", account.picture,
                                "pk", account.pk), "position", users.size()));
                    }
                }
                return map("users", users, "status", "ok");
            }
            case "setTargets": {
                if (page == null) return null;
                List<String> usernames = form.getOrDefault("username", new ArrayList<>());
                if (usernames.isEmpty()) return map("status", false);
                for (String username : usernames) addTarget(page, username);
                return map("status", true);
            }
            case "botSettings":
                if (page == null) return null;
                return map("status", true, "page", page.bot);
            case "pageTargets":
                if (page == null) return null;
                return map("status", true, "message", "", "pageTargets", page.targets);
            case "targetPower":
            case "deleteTarget":
                for (State.Page each : user.pages) {
                    for (State.Target target : each.targets) {
                        if (target.id == f.i("targetId")) {
                            if (call.equals("deleteTarget")) each.targets.remove(target);
                            else target.confirm = f.i("power") == 1 ? "1" : "0";
                            return map("status", true, "message", "");
                        }
                    }
                }
                return map("status", false, "message", "No such target page");
            default:
                return null;
        }
    }

    private State.User user(String token) {
        for (State.User user : state.users) {
            if (user.id.equals(token)) return user;
        }
        return null;
    }

    private static State.Page page(State.User user, int id) {
        for (State.Page page : user.pages) {
            if (page.id == id) return page;
        }
        return null;
    }

    private static State.Ticket ticket(State.User user, int id) {
        for (State.Ticket ticket : user.tickets) {
            if (ticket.id == id) return ticket;
        }
        return null;
    }

    private State.Account account(String username) {
        for (State.Account account : state.directory) {
            if (account.username.equals(username)) return account;
        }
        return null;
    }

    private List<Object> plans() {
        List<Object> plans = new ArrayList<>();
        for (State.Plan plan : state.plans) plans.add(plan(plan));
        return plans;
    }

    private static Map<String, Object> plan(State.Plan plan) {
        double price = Math.round(plan.mainPrice * (100 - plan.offPercent)) / 100.0;
        return map("id", plan.id, "title", plan.title, "follower", plan.follower, "mainPrice", plan.mainPrice,
                "discount", plan.mainPrice - price, "price", price, "hasDiscount", plan.offPercent > 0 ? 1 : 0,
                "offPercent", plan.offPercent);
    }

    /** A page's status: a needed login, then missing targets, then no credit, then its power. */
    static Map<String, Object> status(State.Page page) {
        if (page.needsLogin) return map("type", "loginNeed", "label", "Log in again", "title", "", "power", page.power);
        if (page.targets.isEmpty()) return map("type", "targetNeed", "label", "Add targets", "title", "", "power", page.power);
        if (page.charge <= 0) return map("type", "chargeEmpty", "label", "Buy credit", "title", "Out of credit", "power", page.power);
        return map("type", page.power ? "on" : "off", "label", page.power ? "On" : "Off", "title", "", "power", page.power);
    }

    private Map<String, Object> dashboard(State.User user) {
        List<Object> pages = new ArrayList<>();
        List<Object> warnings = new ArrayList<>();
        for (State.Page page : user.pages) {
            Map<String, Object> status = status(page);
            pages.add(map("id", page.id, "username", page.username, "profile_picture", page.picture,
                    "charge", page.charge, "allCharge", page.got + page.charge, "follower_get", page.got,
                    "follow_count", page.follow, "unfollow_count", page.unfollow, "like_count", page.like,
                    "comment_count", page.comment, "story_count", page.story, "follower", page.follower,
                    "following", page.following, "post", page.post, "status", status));
            String type = (String) status.get("type");
            if (type.equals("chargeEmpty")) {
                warnings.add(map("type", "charge", "title", page.username, "message", page.username + " has no credit left"));
            } else if (type.equals("targetNeed")) {
                warnings.add(map("type", "warning", "title", page.username, "message", page.username + " has no target pages"));
            } else if (type.equals("loginNeed")) {
                warnings.add(map("type", "error", "title", page.username, "message", page.username + " must log in again"));
            }
        }
        return map("status", true, "message", warnings, "pagesList", pages, "userData", user.credit,
                "staticMessage", state.staticMessage, "showPackage", user.showPackage);
    }

    private Map<String, Object> updateProfile(State.User user, String name, String email, String mobile) {
        if (name.trim().isEmpty()) return map("status", false, "message", "The name cannot be empty");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return map("status", false, "message", "The email is not valid");
        for (State.User other : state.users) {
            if (other != user && other.phone.equals(mobile)) return map("status", false, "message", "This mobile number is taken");
        }
        if (!mobile.matches("\\+?[0-9]{6,15}")) return map("status", false, "message", "The mobile number is not valid");
        user.name = name;
        user.email = email;
        user.phone = mobile;
        return map("status", true, "message", "");
    }

    private Map<String, Object> invoices(State.User user, int page) {
        List<Object> invoices = new ArrayList<>();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = user.orders.size() - 1 - from; i >= 0 && invoices.size() < PAGE_SIZE; i--) {
            State.Order order = user.orders.get(i);
            Map<String, Object> plan = planById(order.planId);
            invoices.add(map("id", order.id, "title", plan.get("title"), "price", plan.get("price") + " €",
                    "follower", plan.get("follower") + "", "payed", billing.isPaid(order.id), "time", order.time));
        }
        return map("status", page > 0, "invoices", invoices, "hasNext", from + PAGE_SIZE < user.orders.size());
    }

    private Map<String, Object> planById(int id) {
        for (State.Plan plan : state.plans) {
            if (plan.id == id) return plan(plan);
        }
        return null;
    }

    private Map<String, Object> order(State.User user, int planId) {
        Map<String, Object> plan = planById(planId);
        if (plan == null) return map("status", false);
        State.Order order = new State.Order();
        order.id = state.nextId++;
        order.planId = planId;
        order.time = now();
        user.orders.add(order);
        return map("status", true, "title", plan.get("title"), "price", plan.get("mainPrice") + " €",
                "discount", plan.get("offPercent") + "%", "moreDiscount", 0, "finalPrice", plan.get("price") + " €",
                "token", "order-" + order.id, "link", baseUrl() + "pay/" + order.id);
    }

    private Map<String, Object> addPage(State.User user, String username, String password) {
        State.Account account = account(username);
        if (account == null) return map("status", false, "message", "No page is named " + username);
        if (!account.password.equals(password)) return map("status", false, "message", "Wrong password for " + username);
        for (State.Page page : user.pages) {
            if (page.username.equals(username)) return map("status", false, "message", username + " is already added");
        }
        State.Page page = new State.Page();
        page.id = state.nextId++;
        page.username = username;
        page.picture = account.picture;
        page.bot = new HashMap<>();
        user.pages.add(page);
        return map("status", true, "message", "", "nextPage", "dashboard", "pageId", page.id);
    }

    private void addTarget(State.Page page, String username) {
        State.Account account = account(username);
        if (account == null) return;
        for (State.Target target : page.targets) {
            if (target.username.equals(username)) return;
        }
        State.Target target = new State.Target();
        target.id = state.nextId++;
        target.username = username;
        target.image = account.picture;
        target.color = "#4caf50";
        target.confirm = "1";
        page.targets.add(target);
    }

    private void addReply(State.User user, State.Ticket ticket, String message) {
        State.Reply reply = new State.Reply();
        reply.answerType = "customer";
        reply.name = user.name;
        reply.message = message;
        reply.createdAt = now();
        ticket.replies.add(reply);
        ticket.status = "Waiting for support";
        ticket.lastUpdateUser = user.name;
    }

    private static Map<String, Object> ticket(State.Ticket ticket) {
        return map("id", ticket.id, "title", ticket.title, "lastUpdateUser", ticket.lastUpdateUser,
                "status", ticket.status, "createdAt", ticket.createdAt,
                "lastAnswerDate", ticket.replies.get(ticket.replies.size() - 1).createdAt);
    }

    /** The form fields of one call. */
    static class Form {
        final Map<String, List<String>> fields;

        Form(Map<String, List<String>> fields) {
            this.fields = fields;
        }

        boolean has(String key) {
            return fields.containsKey(key);
        }

        String s(String key) {
            List<String> values = fields.get(key);
            return values == null ? "" : values.get(0);
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
