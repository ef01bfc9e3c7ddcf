/*
 * Runs as a foreground service that polls a server and turns its answer into call and
 * emergency-offer notifications. onCreate creates three notification channels, restores the last
 * known call statuses from private preferences, enters the foreground and schedules a PollTask
 * every two seconds on a single-thread executor. fetchLiveCalls builds the request from the stored
 * base URL and token, passes the "oncall" part to handleOffers and each "live" entry to
 * handleLiveCall, then drops calls no longer listed and persists callStatuses through
 * saveKnownCalls. callStatuses and pendingOffers carry state between polls, so each poll only
 * alerts on what changed since the previous one.
 */
package com.zallalor.zallalor_softphone;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Closeables;
import unnamed.Collections2;
import unnamed.EmptyLists;
import unnamed.EmptySets;
import unnamed.Equality;
import unnamed.IndexIterator;
import unnamed.IndexRange;
import unnamed.Iterables;
import unnamed.IteratorSequence;
import unnamed.Lists;
import unnamed.LongParsing;
import unnamed.MappedSequence;
import unnamed.Maps;
import unnamed.MethodReference;
import unnamed.PollTask;
import unnamed.Ranges;
import unnamed.Sequences;
import unnamed.TaggedFunction;
import unnamed.TextCharsets;
import unnamed.Texts;

/**
 * Ön planda çalışan izleme servisi: sunucudaki canlı çağrıları ve acil durum ilanlarını
 * bildirim olarak gösterir. START_STICKY: sistem öldürürse yeniden başlar.
 */
public final class CallMonitorService extends Service {

    /** Servis çalışırken true. */
    public static volatile boolean running;

    /**
     * One worker thread, and scheduleWithFixedDelay waits for each run to finish, so poll runs
     * never overlap even when a request takes up to its 10-second timeouts.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /** Çağrı id'si → son görülen durum. */
    public final LinkedHashMap<Long, String> callStatuses = new LinkedHashMap<>();

    /** İlan id'si → bildirimi gösterilmiş açık ilan. */
    public final LinkedHashMap<String, JSONObject> pendingOffers = new LinkedHashMap<>();

    /** Bir JSON dizisinin ya da nesnesinin içindeki JSON nesnelerini listeler. */
    public static List toJsonObjects(Object from) {
        // An array yields its elements in index order, skipping elements that are not objects. An
        // object yields the object-valued entries in key order. Anything else, including null,
        // yields the shared empty list.
        if (from instanceof JSONArray) {
            JSONArray array = (JSONArray) from;
            IndexRange indices = Ranges.until(0, array.length());
            ArrayList<JSONObject> result = new ArrayList<>();
            IndexIterator iterator = indices.iterator();
            while (iterator.hasNext) {
                JSONObject item = array.optJSONObject(iterator.nextInt());
                if (item != null) {
                    result.add(item);
                }
            }
            return result;
        }
        if (from instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) from).keys();
            IteratorSequence keySequence = Sequences.asSequence(keys);
            MethodReference optJsonObject = new MethodReference(1, from, JSONObject.class, "optJSONObject",
                    "optJSONObject(Ljava/lang/String;)Lorg/json/JSONObject;", 0, (byte) 0);
            // Anahtarlar nesnelere eşlenir, null olanlar atılır.
            MappedSequence values = new MappedSequence(keySequence, optJsonObject, (byte) 1);
            TaggedFunction notNull = new TaggedFunction((byte) 7);
            return Sequences.toList(new MappedSequence(values, notNull, (byte) 0));
        }
        return EmptyLists.EMPTY;
    }

    /**
     * floorMod keeps the remainder in 0..99999 even for negative hash codes; doubling and adding
     * 200000 gives an even id in 200000..399998. For example, a hash of -7 gives 99993, then
     * 199986, then 399986. The odd neighbour (id + 1) is used for the missed-call notification and
     * the accept request code, and the range stays clear of the live-call ids (10000 + callId %
     * 100000) and the foreground id 10.
     */
    public static int notificationIdFor(String offerId) {
        return (Math.floorMod(offerId.hashCode(), 100000) << 1) + 200000;
    }

    public final NotificationManager notificationManager() {
        return getSystemService(NotificationManager.class);
    }

    /**
     * A null "oncall" gives two empty lists, so every pending offer counts as gone: its
     * notification is cancelled, and since it has no closed entry no missed-call notice is posted.
     */
    public final void handleOffers(JSONObject oncall) {
        List<JSONObject> currentOffers = toJsonObjects(oncall != null ? oncall.opt("offers") : null);
        List<JSONObject> closedList = toJsonObjects(oncall != null ? oncall.opt("closed") : null);
        // The map is sized from the number of closed entries, with a floor of 16; if two closed
        // entries share an offer_id, the later one wins.
        int capacity = Maps.mapCapacity(Collections2.sizeOrDefault(closedList));
        LinkedHashMap<String, JSONObject> closedById = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (JSONObject cl : closedList) {
            closedById.put(cl.optString("offer_id"), cl);
        }
        ArrayList<String> currentOfferIds = new ArrayList<>(Collections2.sizeOrDefault(currentOffers));
        for (JSONObject offer : currentOffers) {
            currentOfferIds.add(offer.optString("offer_id"));
        }
        Set currentOfferIdSet = Iterables.toSet(currentOfferIds);
        // Henüz bildirilmemiş yeni ilanlar
        ArrayList<JSONObject> newOffers = new ArrayList<>();
        for (JSONObject offer : currentOffers) {
            if (!this.pendingOffers.containsKey(offer.optString("offer_id"))) {
                newOffers.add(offer);
            }
        }
        for (JSONObject offer : newOffers) {
            // The offer is recorded as pending even when the activity is in front and nothing is
            // shown, so it is not notified on a later poll either.
            this.pendingOffers.put(offer.optString("offer_id"), offer);
            if (!MainActivity.resumed) {
                String offerId = offer.optString("offer_id");
                String callerNumber = offer.optString("caller_number");
                String caller = Texts.isBlankText(callerNumber) ? "Bilinmeyen numara" : callerNumber;
                long expiresAt = offer.optLong("expires_at");
                // expires_at is in epoch seconds and is scaled to milliseconds; an offer expiring
                // 30 seconds from now gives about 30000. A missing expires_at reads as 0, the
                // result is negative, and no timeout is set.
                long expiresInMs = expiresAt * 1000L - System.currentTimeMillis();
                ArrayList<String> contentParts = new ArrayList<>();
                for (String part : Lists.asList(new String[]{caller, offer.optString("organization_name")})) {
                    if (!Texts.isBlankText(part)) {
                        contentParts.add(part);
                    }
                }
                String summary = offer.optString("summary");
                android.app.Notification.Builder nb = new android.app.Notification.Builder(this, "zallalor_oncall")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Acil durum çağrısı")
                    .setContentText(Iterables.joinToString(contentParts, " · ", null, null, null, 62))
                    .setStyle(new android.app.Notification.BigTextStyle().bigText(Texts.isBlankText(summary) ? caller : summary))
                    .setContentIntent(offerPendingIntent(offer, false))
                    .addAction(new android.app.Notification.Action.Builder(null, "Yanıtla", offerPendingIntent(offer, true)).build())
                    .setCategory(android.app.Notification.CATEGORY_CALL)
                    .setVisibility(android.app.Notification.VISIBILITY_PUBLIC)
                    .setPriority(android.app.Notification.PRIORITY_MAX)
                    .setOngoing(true)
                    .setAutoCancel(true);
                if (expiresInMs > 0L) nb.setTimeoutAfter(expiresInMs);
                // Below Android 14 the full-screen intent is always attached; from 14 on only when
                // the system reports the app may still use it.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE || notificationManager().canUseFullScreenIntent()) {
                    nb.setFullScreenIntent(offerPendingIntent(offer, false), true);
                }
                android.app.Notification n = nb.build();
                // Set on the built object because the builder has no setter for it; the alert
                // sound keeps repeating until the notification is cancelled or opened.
                n.flags |= android.app.Notification.FLAG_INSISTENT;
                notificationManager().notify(notificationIdFor(offerId), n);
            }
        }
        // Listeden düşen ilanlar: kabul edilmeden kapandıysa cevapsız çağrı bildirimi
        ArrayList<String> goneOfferIds = new ArrayList<>();
        // Ids are collected first and removed in a second loop, because removing from
        // pendingOffers while iterating its key set would throw ConcurrentModificationException.
        for (String pid : this.pendingOffers.keySet()) {
            if (!currentOfferIdSet.contains(pid)) goneOfferIds.add(pid);
        }
        for (String goneOfferId : goneOfferIds) {
            JSONObject pending = this.pendingOffers.remove(goneOfferId);
            if (pending == null) continue;
            notificationManager().cancel(notificationIdFor(goneOfferId));
            JSONObject closedEntry = closedById.get(goneOfferId);
            String outcome = closedEntry != null ? closedEntry.optString("outcome") : null;
            // No closed entry, or outcome "accepted", means no missed-call notice. optString
            // returns "" for a missing key, so a closed entry without an outcome still produces
            // one.
            if (outcome == null || outcome.equals("accepted")) continue;
            String caller = pending.optString("caller_number");
            if (Texts.isBlankText(caller)) caller = "Bilinmeyen numara";
            String summary = pending.optString("summary");
            ArrayList<String> textParts = new ArrayList<>();
            for (String part : Lists.asList(new String[]{caller, summary})) {
                if (!Texts.isBlankText(part)) {
                    textParts.add(part);
                }
            }
            ArrayList<String> bigTextParts = new ArrayList<>();
            for (String part : Lists.asList(new String[]{caller, summary})) {
                if (!Texts.isBlankText(part)) {
                    bigTextParts.add(part);
                }
            }
            android.app.Notification notif = new android.app.Notification.Builder(this, "zallalor_calls")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Cevapsız acil durum çağrısı")
                .setContentText(Iterables.joinToString(textParts, " · ", null, null, null, 62))
                .setStyle(new android.app.Notification.BigTextStyle().bigText(Iterables.joinToString(bigTextParts, "\n", null, null, null, 62)))
                .setContentIntent(openAppIntent())
                .setCategory(android.app.Notification.CATEGORY_MISSED_CALL)
                .setAutoCancel(true)
                .build();
            // The missed-call id is the odd neighbour of the offer's id, so it never replaces the
            // offer notification that was just cancelled.
            notificationManager().notify(notificationIdFor(pending.optString("offer_id")) + 1, notif);
        }
    }

    public final PendingIntent offerPendingIntent(JSONObject offer, boolean accept) {
        // Each offer gets its own request code, and accept adds 1. Otherwise offers would share
        // one PendingIntent, because extras do not make intents distinct, and FLAG_UPDATE_CURRENT
        // would overwrite the "offer" extra. The content and full-screen intents use the same code
        // and action, so they resolve to the same PendingIntent.
        int requestCode = notificationIdFor(offer.optString("offer_id")) + (accept ? 1 : 0);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(accept ? "com.zallalor.ONCALL_ANSWER" : "com.zallalor.ONCALL_OFFER");
        intent.putExtra("offer", offer.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final PendingIntent openAppIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with no extras, so every notification that opens the app shares this one
        // PendingIntent.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final void saveKnownCalls() {
        SharedPreferences.Editor editor = getSharedPreferences("zallalor_critical_service", MODE_PRIVATE).edit();
        ArrayList<String> entries = new ArrayList<>(callStatuses.size());
        for (Map.Entry<Long, String> entry : callStatuses.entrySet()) {
            // Each entry is "id:status"; onCreate splits at the first ':' to rebuild callStatuses,
            // so the id must come first.
            entries.add(entry.getKey() + ":" + entry.getValue());
        }
        editor.putStringSet("known_calls", Iterables.toSet(entries)).apply();
    }

    public final void fetchLiveCalls() throws IOException, JSONException {
        SharedPreferences prefs = getSharedPreferences("zallalor_critical_service", MODE_PRIVATE);
        String baseUrl = prefs.getString("base_url", null);
        // Without a base URL or token the poll returns silently and leaves all state unchanged.
        if (baseUrl == null) return;
        // Sondaki '/' karakterleri atılır.
        int end = baseUrl.length();
        // Trailing slashes are stripped so the path joins cleanly; "host//" becomes "host", and a
        // value made only of slashes becomes empty.
        while (end > 0 && baseUrl.charAt(end - 1) == '/') {
            end--;
        }
        String trimmedBaseUrl = baseUrl.substring(0, end);
        String token = prefs.getString("api_token", null);
        if (token == null) return;
        SharedPreferences fp = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
        // The shift flag is read from the Flutter plugin's preference file, where keys carry the
        // "flutter." prefix, and is sent as 1 or 0, defaulting to 0.
        String url = trimmedBaseUrl + "/api/mobile/softphone/live-calls?on_shift=" + (fp.getBoolean("flutter.on_shift", false) ? 1 : 0);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Authorization", "Bearer " + token);
            conn.setRequestProperty("Accept", "application/json");
            int code = conn.getResponseCode();
            // Any non-2xx response ends the poll without touching the stored offers or calls.
            if (200 > code || code >= 300) return;
            InputStream is = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, TextCharsets.UTF_8), 8192);
            String raw;
            try {
                StringWriter writer = new StringWriter();
                char[] buffer = new char[8192];
                for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                    writer.write(buffer, 0, read);
                }
                raw = writer.toString();
            } catch (Throwable readError) {
                // On a read failure the reader is closed with the failure as context and the
                // original error is rethrown; on success it is closed just after the loop.
                Closeables.closeFinally(reader, readError);
                throw readError;
            }
            reader.close();
            JSONObject json = new JSONObject(raw);
            // Offers are handled before live calls. A live entry without "id" makes getLong throw
            // before any call is handled, but the offer updates have already been applied.
            handleOffers(json.optJSONObject("oncall"));
            List<JSONObject> live = toJsonObjects(json.opt("live"));
            ArrayList<Long> liveIds = new ArrayList<>(Collections2.sizeOrDefault(live));
            for (JSONObject liveCall : live) {
                liveIds.add(liveCall.getLong("id"));
            }
            Set currentLiveIds = Iterables.toSet(liveIds);
            for (JSONObject liveCall : live) {
                handleLiveCall(liveCall);
            }
            // Listede artık olmayan çağrıların bildirimi kaldırılır.
            ArrayList<Long> staleIds = new ArrayList<>();
            // As with offers, stale ids are gathered first and removed afterwards to avoid
            // modifying the map while iterating it.
            for (Long id : callStatuses.keySet()) {
                if (!currentLiveIds.contains(id)) staleIds.add(id);
            }
            for (Long staleId : staleIds) {
                callStatuses.remove(staleId);
                // Uses the same id formula as handleLiveCall, so the matching call notification is
                // cancelled.
                notificationManager().cancel(10000 + (int)(staleId % 100000L));
            }
            // Persisting only after a full successful poll keeps the stored set in step with the
            // statuses that have already been notified.
            saveKnownCalls();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * A notification is posted only when a call is seen for the first time or moves into "active"
     * from any other status. For example, "ringing" on the first poll alerts, "ringing" again does
     * nothing, "active" reposts under the same id titled as active, and further "active" polls do
     * nothing. Calls restored in onCreate are not new, so they do not alert again after a restart.
     */
    public final void handleLiveCall(JSONObject call) throws JSONException {
        long callId = call.getLong("id");
        String status = call.optString("status");
        String previousStatus = this.callStatuses.get(callId);
        boolean isNew = previousStatus == null;
        boolean answered = !Equality.areEqual(previousStatus, "active") && Equality.areEqual(status, "active");
        if (isNew || answered) {
            String direction = call.optString("direction");
            String callerNumber = call.optString("phone_number");
            String caller = Texts.isBlankText(callerNumber) ? "Bilinmeyen numara" : callerNumber;
            JSONObject organization = call.optJSONObject("organization");
            String orgName = organization != null ? organization.optString("name") : null;
            // optString already returns "" for a missing name, so null only arises when
            // "organization" is absent; both end as "" and are dropped from the text as blank.
            if (orgName == null) orgName = "";
            // An active call takes priority; otherwise "inbound" picks the incoming title and
            // every other direction the ringing title.
            String title = Equality.areEqual(status, "active") ? "Aktif çağrı" : (Equality.areEqual(direction, "inbound") ? "Gelen çağrı" : "Telefon çalıyor");
            ArrayList<String> contentParts = new ArrayList<>();
            for (String part : Lists.asList(new String[]{caller, orgName})) {
                if (!Texts.isBlankText(part)) {
                    contentParts.add(part);
                }
            }
            android.app.Notification.Builder nb = new android.app.Notification.Builder(this, "zallalor_calls")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(Iterables.joinToString(contentParts, " · ", null, null, null, 62))
                .setContentIntent(openAppIntent())
                .setAutoCancel(true)
                .setCategory(android.app.Notification.CATEGORY_CALL)
                .setVisibility(android.app.Notification.VISIBILITY_PUBLIC)
                .setPriority(android.app.Notification.PRIORITY_MAX)
                .setOnlyAlertOnce(!isNew);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE || notificationManager().canUseFullScreenIntent()) {
                nb.setFullScreenIntent(openAppIntent(), true);
            }
            // The id is 10000 plus callId % 100000, giving 10000..109999 for non-negative ids;
            // 1234567 maps to 44567. Two ids that differ by a multiple of 100000 share a
            // notification.
            notificationManager().notify(10000 + (int)(callId % 100000L), nb.build());
        }
        // The status is stored on every poll, notified or not, so the next poll compares against
        // the latest value.
        this.callStatuses.put(callId, status);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only in started mode.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // Channels exist only from Android O; the channel ids given to the builders elsewhere must
        // match the three created here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            android.app.NotificationChannel service = new android.app.NotificationChannel("zallalor_service", "Telvo arka plan servisi", android.app.NotificationManager.IMPORTANCE_LOW);
            service.setDescription("Telvo'nun çağrıları kesintisiz izlediğini gösterir.");
            service.setShowBadge(false);
            android.net.Uri ringtone = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_RINGTONE);
            android.app.NotificationChannel calls = new android.app.NotificationChannel("zallalor_calls", "Aktif çağrılar", android.app.NotificationManager.IMPORTANCE_HIGH);
            calls.setDescription("Yeni gelen ve aktif çağrılar");
            calls.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
            calls.enableVibration(true);
            calls.setSound(ringtone, new android.media.AudioAttributes.Builder().setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            android.app.NotificationChannel oncall = new android.app.NotificationChannel("zallalor_oncall", "Acil durum çağrıları", android.app.NotificationManager.IMPORTANCE_HIGH);
            oncall.setDescription("Mesaideyken gelen acil durum çağrıları");
            oncall.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
            oncall.enableVibration(true);
            // The pattern alternates pause and vibrate lengths in milliseconds: vibrate
            // immediately for 800, pause 600, vibrate 800.
            oncall.setVibrationPattern(new long[]{0, 800, 600, 800});
            oncall.setSound(ringtone, new android.media.AudioAttributes.Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            notificationManager().createNotificationChannels(Lists.asList(new android.app.NotificationChannel[]{service, calls, oncall}));
        }
        // Son durum diskten geri yüklenir — servis öldürülüp dönse bile aynı çağrıyı yeni
        // sanmaz.
        SharedPreferences sharedPreferences = getSharedPreferences("zallalor_critical_service", MODE_PRIVATE);
        // Restoring before the first poll lets handleLiveCall treat those calls as already known.
        // The null check covers a stored set that comes back as null.
        Set<String> knownSet = sharedPreferences.getStringSet("known_calls", EmptySets.EMPTY);
        if (knownSet == null) {
            knownSet = EmptySets.EMPTY;
        }
        for (String rawLine : knownSet) {
            List<String> parts = Texts.split(rawLine, new char[]{':'}, 2);
            String callIdText = parts.isEmpty() ? null : parts.get(0);
            if (callIdText != null) {
                Long parsedCallId = LongParsing.parseLongOrNull(callIdText);
                if (parsedCallId != null) {
                    // An entry with no ':' restores an empty status; an id that does not parse as
                    // a long is skipped.
                    callStatuses.put(parsedCallId, 1 < parts.size() ? parts.get(1) : "");
                }
            }
        }
        android.app.Notification.Builder fgb = new android.app.Notification.Builder(this, "zallalor_service")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Telvo çağrıları izliyor")
                .setContentText("Yeni çağrılar arka planda kesintisiz takip ediliyor.")
                .setContentIntent(openAppIntent())
                .setOngoing(true)
                .setCategory(android.app.Notification.CATEGORY_SERVICE);
        android.app.Notification fg = fgb.build();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From Android 14 a foreground service must declare a type when it starts; special use
            // is given here.
            startForeground(10, fg, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        } else {
            startForeground(10, fg);
        }
        // The first poll starts immediately, and each later one starts 2 seconds after the
        // previous run finishes.
        executor.scheduleWithFixedDelay(new PollTask(this), 0, 2, TimeUnit.SECONDS);
    }

    @Override
    public void onDestroy() {
        running = false;
        // shutdownNow interrupts a poll that is still running and cancels all later ones.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it, usually with a null
        // intent; the intent is never read, so that causes no problem.
        return START_STICKY;
    }
}
