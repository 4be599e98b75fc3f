// Stand-in for the app's REST server, used by tests and the start launcher.
// Users: login, registration (email or Facebook), profile update and photo, password reset.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static stubserver.StubServer.*;

class Users {
    private static final JsonObject DEFAULTS = obj("{\"nombre\":\"\",\"apellidos\":\"\",\"email\":\"\",\"sexo\":\"D\","
            + "\"id_facebook\":0,\"fecha_nacimiento\":null,\"foto_perfil\":\"NO_PIC\",\"pais\":\"\",\"provincia\":0,"
            + "\"codigo_postal\":\"\",\"id_stripe\":\"\",\"pass\":null,\"fav_animales\":[],\"fav_protectoras\":[]}");
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    static void normalize(JsonObject u) {
        fill(u, DEFAULTS);
    }

    static void register(StubServer s) {
        s.route("POST", "users/login", r -> login(s, r));
        s.route("POST", "users/reset", r -> reset(s, r));
        s.route("POST", "users", r -> registro(s, r));
        s.route("GET", "users/{}", r -> item(200, out(s, get(s, r.params.get(0)))));
        s.route("PUT", "users/{}", r -> update(s, r));
        s.route("POST", "users/{}/perfil", r -> foto(s, r));
    }

    /** The user as the app reads it: no password or internal lists, datos counted from the store. */
    static JsonObject out(StubServer s, JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("pass");
        o.remove("pass_confirmation");
        o.remove("foto_app");
        o.remove("fuente");
        o.remove("fav_animales");
        o.remove("fav_protectoras");
        int id = gi(u, "id");
        double donado = 0;
        for (JsonObject p : s.list("pagos")) if (gi(p, "id_usuario") == id) donado += gd(p, "cantidad");
        int casos = 0;
        for (JsonObject a : s.list("animales")) if (gi(a, "id_particular") == id) casos++;
        int favs = 0;
        for (JsonElement a : u.getAsJsonArray("fav_animales")) if (s.find("animales", a.getAsInt()) != null) favs++;
        int prots = 0;
        for (JsonElement p : u.getAsJsonArray("fav_protectoras")) if (s.find("protectoras", p.getAsInt()) != null) prots++;
        JsonObject datos = new JsonObject();
        datos.addProperty("total_donado", (int) Math.round(donado));
        datos.addProperty("favoritos", favs);
        datos.addProperty("protectoras", prots);
        datos.addProperty("casos", casos);
        o.add("datos", datos);
        return o;
    }

    static JsonObject user(StubServer s, int id) {
        return s.need("users", id, "Usuario no encontrado");
    }

    /** By id, or else by id_facebook (GET users/{fb_id}). */
    private static JsonObject get(StubServer s, String key) {
        for (JsonObject u : s.list("users"))
            if (String.valueOf(gi(u, "id")).equals(key)) return u;
        for (JsonObject u : s.list("users"))
            if (gd(u, "id_facebook") != 0 && String.valueOf((long) gd(u, "id_facebook")).equals(key)) return u;
        throw new ApiError(404, "Usuario no encontrado");
    }

    private static JsonObject byEmail(StubServer s, String email) {
        if (email == null) return null;
        for (JsonObject u : s.list("users"))
            if (email.trim().equalsIgnoreCase(gs(u, "email"))) return u;
        return null;
    }

    private static Res login(StubServer s, Req r) {
        if (empty(r.s("email")) || empty(r.s("pass"))) throw new ApiError(422, "Email y contraseña son obligatorios");
        JsonObject u = byEmail(s, r.s("email"));
        if (u == null || !r.s("pass").equals(gs(u, "pass")))
            throw new ApiError(401, "Email o contraseña incorrectos");
        return item(200, out(s, u));
    }

    private static Res reset(StubServer s, Req r) {
        JsonObject u = byEmail(s, r.s("email"));
        if (u == null) throw new ApiError(404, "Ese email no se encuentra registrado");
        String pass = UUID.randomUUID().toString().substring(0, 8);
        u.addProperty("pass", pass);
        System.out.println("[stub] new password for " + gs(u, "email") + ": " + pass);
        JsonObject o = new JsonObject();
        o.addProperty("reset", true);
        return ok(o);
    }

    private static Res registro(StubServer s, Req r) {
        long fb = r.has("id_facebook") ? (long) r.d("id_facebook") : 0;
        if (fb != 0) {
            for (JsonObject u : s.list("users"))
                if ((long) gd(u, "id_facebook") == fb) return item(200, out(s, u));
            JsonObject u = byEmail(s, r.s("email"));
            if (u != null) {
                u.addProperty("id_facebook", fb);
                return item(200, out(s, u));
            }
        } else {
            String pass = r.s("pass");
            if (empty(pass) || pass.length() < 6) throw new ApiError(422, "La contraseña debe tener al menos 6 caracteres");
            if (r.has("pass_confirmation") && !pass.equals(r.s("pass_confirmation")))
                throw new ApiError(422, "Las contraseñas no coinciden");
        }
        String email = r.s("email");
        if (empty(email) || !email.trim().matches(EMAIL)) throw new ApiError(422, "Email no válido");
        if (byEmail(s, email) != null) throw new ApiError(409, "Ese email ya está registrado");
        JsonObject u = new JsonObject();
        u.addProperty("email", email.trim());
        u.addProperty("id_facebook", fb);
        u.addProperty("pass", fb != 0 ? null : r.s("pass"));
        copyProfile(r, u);
        normalize(u);
        s.insert("users", u);
        return item(201, out(s, u));
    }

    private static Res update(StubServer s, Req r) {
        JsonObject u = user(s, r.p(0));
        String email = r.s("email");
        if (!empty(email) && !email.trim().equalsIgnoreCase(gs(u, "email"))) {
            if (!email.trim().matches(EMAIL)) throw new ApiError(422, "Email no válido");
            if (byEmail(s, email) != null) throw new ApiError(409, "Ese email ya está registrado");
            u.addProperty("email", email.trim());
        }
        String pass = r.s("pass");
        if (!empty(pass)) {
            if (pass.length() < 6) throw new ApiError(422, "La contraseña debe tener al menos 6 caracteres");
            if (r.has("pass_confirmation") && !pass.equals(r.s("pass_confirmation")))
                throw new ApiError(422, "Las contraseñas no coinciden");
            u.addProperty("pass", pass);
        }
        if (r.has("id_facebook") && r.d("id_facebook") != 0) u.addProperty("id_facebook", (long) r.d("id_facebook"));
        copyProfile(r, u);
        return item(200, out(s, u));
    }

    /** Copies the profile fields that were sent (absent or null ones are left alone). */
    private static void copyProfile(Req r, JsonObject u) {
        for (String k : new String[]{"nombre", "apellidos", "fecha_nacimiento", "pais", "codigo_postal", "id_stripe"})
            if (r.has(k)) u.addProperty(k, r.s(k));
        if (r.has("sexo")) {
            String sexo = r.s("sexo");
            if (!sexo.matches("[HMD]")) throw new ApiError(422, "Sexo no válido");
            u.addProperty("sexo", sexo);
        }
        if (r.has("provincia")) u.addProperty("provincia", r.i("provincia"));
    }

    private static Res foto(StubServer s, Req r) {
        JsonObject u = user(s, r.p(0));
        String ref = s.saveImage(r.s("foto_app"), "u" + gi(u, "id") + "_");
        u.addProperty("foto_perfil", ref);
        JsonObject o = new JsonObject();
        o.addProperty("updated", true);
        o.addProperty("new_foto", ref);
        return ok(o);
    }
}
