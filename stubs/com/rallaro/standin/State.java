package com.rallaro.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's state, read from seed.json beside this file and changed by the calls.
 */
public class State {

    public int version;
    public String updateUrl;
    public List<Map<String, String>> codes = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Plan> plans = new ArrayList<>();
    public String policy;
    public List<Map<String, String>> questions = new ArrayList<>();
    public Map<String, String> staticMessage;
    public List<Account> directory = new ArrayList<>();
    public int nextId = 1000;

    public static class User {
        public String id, phone, password, name, email;
        public int credit;
        public boolean showPackage;
        public List<Page> pages = new ArrayList<>();
        public List<Ticket> tickets = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
    }

    public static class Page {
        public int id;
        public String username, picture;
        public int charge, got, follow, unfollow, like, comment, story, follower, following, post;
        public boolean power, needsLogin;
        public List<Target> targets = new ArrayList<>();
        public Map<String, Object> bot;
    }

    public static class Target {
        public int id, percent;
        public String username, image, color, confirm;
    }

    public static class Ticket {
        public int id;
        public String title, status, createdAt, lastUpdateUser;
        public List<Reply> replies = new ArrayList<>();
    }

    public static class Reply {
        public String answerType, name, message, createdAt;
    }

    public static class Order {
        public int id, planId;
        public String time;
    }

    public static class Plan {
        public int id, follower, offPercent;
        public String title;
        public double mainPrice;
    }

    /** An account of the social network that pages are added from and targets searched in. */
    public static class Account {
        public String username, pk, password, picture;
    }
}
