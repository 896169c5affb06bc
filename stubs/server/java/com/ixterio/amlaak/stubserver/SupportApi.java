package com.ixterio.amlaak.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixterio.amlaak.stubserver.AccountApi.V1;
import static com.ixterio.amlaak.stubserver.AccountApi.V2;
import static com.ixterio.amlaak.stubserver.AccountApi.blank;
import static com.ixterio.amlaak.stubserver.StubServer.authed;
import static com.ixterio.amlaak.stubserver.WalletApi.status;

/**
 * Support tickets with their answers (TicketListActivity & co.) and the expert directory
 * (SupportsActivity), whose types and experts come from seed.json's "support" key. Ticket status:
 * "open" when sent, "user" after the client's reply, "admin" after support's, "closed" when closed.
 */
public final class SupportApi {

    static final class Answer {
        int id, questionId;
        String message, sentBy, createdAt;
    }

    static final class Ticket {
        int id, clientId;
        String title, message, createdAt, updatedAt, status = "open", code;
        final List<Answer> answers = new ArrayList<>();
    }

    static final class Tickets {
        final Map<Integer, Ticket> byId = new LinkedHashMap<>();

        Tickets(State st) {
        }
    }

    private SupportApi() {
    }

    public static void register(StubServer s) {
        s.route("POST", V2 + "questions/send", authed((r, c) -> {
            if (blank(r.param("title")) || blank(r.param("message")))
                return status(false, "error", "عنوان و متن تیکت الزامی است.");
            Ticket t = new Ticket();
            t.id = s.state().nextId("tickets");
            t.clientId = c.id;
            t.title = r.param("title").trim();
            t.message = r.param("message").trim();
            t.createdAt = t.updatedAt = SearchApi.now();
            t.code = String.valueOf(100000 + t.id);
            tickets(s.state()).byId.put(t.id, t);
            return status(true, "success", "تیکت شما با شماره " + t.code + " ثبت شد.");
        }));

        s.route("GET", V2 + "questions/sent-questions", authed((r, c) -> {
            List<Object> data = new ArrayList<>();
            for (Ticket t : tickets(s.state()).byId.values()) if (t.clientId == c.id) data.add(0, ticketJson(t));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "true");
            m.put("data", data);
            return Reply.json(200, m);
        }));

        s.route("GET", V2 + "questions/sent-questions/{id}", authed((r, c) -> {
            Ticket t = find(s.state(), r.var(0), c);
            if (t == null) return status(false, "error", "تیکت یافت نشد.");
            List<Object> answers = new ArrayList<>();
            for (Answer a : t.answers) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.id);
                m.put("question_id", a.questionId);
                m.put("message", a.message);
                m.put("sent_by", a.sentBy);
                m.put("created_at", a.createdAt);
                m.put("updated_at", a.createdAt);
                answers.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "true");
            m.put("question", ticketJson(t));
            m.put("answers", answers);
            return Reply.json(200, m);
        }));

        s.route("POST", V2 + "answers/send-answer", authed((r, c) -> {
            Ticket t = find(s.state(), r.param("question_id"), c);
            if (t == null) return status(false, "error", "تیکت یافت نشد.");
            if (t.status.equals("closed")) return status(false, "error", "این تیکت بسته شده است.");
            if (blank(r.param("message"))) return status(false, "error", "متن پاسخ الزامی است.");
            answer(s.state(), t, r.param("message").trim(), "user");
            return status(true, "success", "پاسخ شما ثبت شد.");
        }));

        s.route("GET", V1 + "expert-types", authed((r, c) -> Reply.json(200, seed(s.state()).getAsJsonArray("expert_types"))));

        s.route("GET", V1 + "experts", authed((r, c) -> {
            JsonObject seed = seed(s.state());
            String typeName = null;
            for (JsonElement e : seed.getAsJsonArray("expert_types"))
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("expert_type_id")))
                    typeName = e.getAsJsonObject().get("type").getAsString();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("experts")) {
                JsonObject x = e.getAsJsonObject();
                if (typeName == null || !x.get("expert_type_id").getAsString().equals(r.param("expert_type_id"))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"id", "name", "resume", "mobile"}) m.put(k, x.get(k).getAsString());
                m.put("expert_type", typeName);
                m.put("profile_image", "https://api.example/storage/app/public/" + x.get("profile_image").getAsString());
                out.add(m);
            }
            return Reply.json(200, out);
        }));
    }

    /** Test-only (through StubServer.answerTicket): support answers ticket id, and may close it. */
    static void supportAnswer(State st, int id, String text, boolean close) {
        Ticket t = tickets(st).byId.get(id);
        if (t == null) throw new IllegalArgumentException("no ticket " + id);
        if (text != null) answer(st, t, text, "super");
        t.status = close ? "closed" : "admin";
    }

    private static void answer(State st, Ticket t, String text, String by) {
        Answer a = new Answer();
        a.id = st.nextId("answers");
        a.questionId = t.id;
        a.message = text;
        a.sentBy = by;
        a.createdAt = t.updatedAt = SearchApi.now();
        t.answers.add(a);
        t.status = by;
    }

    private static Tickets tickets(State st) {
        return st.area(Tickets.class, Tickets::new);
    }

    private static Ticket find(State st, String id, State.Client c) {
        for (Ticket t : tickets(st).byId.values())
            if (String.valueOf(t.id).equals(id) && t.clientId == c.id) return t;
        return null;
    }

    private static JsonObject seed(State st) {
        return st.seed.getAsJsonObject("support");
    }

    private static Map<String, Object> ticketJson(Ticket t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(t.id));
        m.put("client_id", String.valueOf(t.clientId));
        m.put("title", t.title);
        m.put("message", t.message);
        m.put("created_at", t.createdAt);
        m.put("updated_at", t.updatedAt);
        m.put("status", t.status);
        m.put("ticket_id", t.code);
        return m;
    }
}
