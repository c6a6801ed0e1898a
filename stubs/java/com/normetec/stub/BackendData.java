// Stand-in for the app's backend, which can't be had here (see StandInServer). This is the data
// it serves, loaded from stubs/backend-data.json into plain mutable objects: tests may change them
// in memory (for example a subscriber's subscription) and the server answers from the new values.
package com.normetec.stub;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

public final class BackendData {

    /** Snake-case JSON names map onto the camel-case fields below. */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public String scheduleTimezone = "UTC";
    public List<Channel> channels = new ArrayList<>();
    public List<Plan> plans = new ArrayList<>();
    public List<Subscriber> subscribers = new ArrayList<>();
    public List<OverlayAd> overlayAds = new ArrayList<>();
    public Payment payment = new Payment();
    /** Served as is under "data" by app-config.php (tv / phone / common / config_version). */
    public JsonObject appConfig = new JsonObject();

    public static final class Channel {
        public int id;
        public int lcnNumber;
        public String name;
        public String logoSmall, logoMedium, logoLarge;
        public int categoryId;
        public String categoryName;
        public String language;
        public String description;
        public String status;
        public String streamType;
        public String primaryUrl;
        public List<String> backupUrls = new ArrayList<>();
        public boolean isHd;
        @SerializedName("is_4k") public boolean is4k;
        public boolean isPremium;
        public String parentalRating;
        public String epgId;
        /** The daily programme schedule, repeated every day. */
        public List<Slot> schedule = new ArrayList<>();
    }

    /** One programme of a daily schedule: start and end as "HH:mm" ("24:00" ends the day). */
    public static final class Slot {
        public String start, end, title, description, genre;
    }

    public static final class Plan {
        public String name;
        public double price;
        public int durationDays;
    }

    public static final class Subscriber {
        public int id;
        public String name, email, phone, password, loginCode;
        /** Account status; anything but "active" answers ACCOUNT_SUSPENDED. */
        public String status = "active";
        public Subscription subscription = new Subscription();
    }

    public static final class Subscription {
        public String planName;
        /** "active", "expired", ... */
        public String status;
        public String startDate;
        /** "yyyy-MM-dd" (valid through that day, UTC), "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-ddTHH:mm:ss" (UTC) or an ISO instant. */
        public String expiryDate;

        /** Active means status "active" and an expiry still in the future, on the real clock. */
        public boolean isActive() {
            if (status == null || !status.equalsIgnoreCase("active")) return false;
            Instant expiry = expiryInstant();
            return expiry != null && expiry.isAfter(Instant.now());
        }

        public Instant expiryInstant() {
            if (expiryDate == null || expiryDate.isBlank()) return null;
            String s = expiryDate.trim();
            try {
                if (s.length() == 10) return LocalDate.parse(s).plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC);
                if (s.endsWith("Z")) return Instant.parse(s);
                return LocalDateTime.parse(s.replace(' ', 'T')).toInstant(ZoneOffset.UTC);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    public static final class OverlayAd {
        public int id;
        /** Channels the ad runs on, and device types ("tv", "box", "mobile", "tablet" or "all"). */
        public List<Integer> channelIds = new ArrayList<>();
        public List<String> deviceTypes = new ArrayList<>();
        public String title, adType, mediaUrl, mediaThumbnail, textContent;
        public String clickUrl, clickAction, clickValue, position;
        public Integer widthPercent, heightPx;
        public Float opacity;
        public String backgroundColor, textColor;
        public Integer displayDurationSeconds, priority;
    }

    public static final class Payment {
        public String payeeName, payeeUpi, currency = "INR";
    }

    public static BackendData load(Path file) throws IOException {
        BackendData d = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), BackendData.class);
        if (d == null) throw new IOException("empty data file " + file);
        return d;
    }

    public Channel channel(int id) {
        for (Channel c : channels) if (c.id == id) return c;
        return null;
    }

    public Subscriber subscriberById(int id) {
        for (Subscriber s : subscribers) if (s.id == id) return s;
        return null;
    }

    /** Email or phone, as the login form's one field may hold either; email case-insensitive. */
    public Subscriber subscriberByEmail(String emailOrPhone) {
        if (emailOrPhone == null) return null;
        String k = emailOrPhone.trim();
        for (Subscriber s : subscribers) {
            if (k.equalsIgnoreCase(s.email) || k.equals(s.phone)) return s;
        }
        return null;
    }

    public Subscriber subscriberByLoginCode(String code) {
        if (code == null) return null;
        for (Subscriber s : subscribers) if (code.trim().equalsIgnoreCase(s.loginCode)) return s;
        return null;
    }

    public Plan plan(String name) {
        for (Plan p : plans) if (p.name.equals(name)) return p;
        return null;
    }
}
