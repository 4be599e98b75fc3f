// Stand-in for the app's REST server, used by tests and the start launcher.
// Shelters (protectoras): list with filters and paging, shelter page, its animals, visits, favourites, contact.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

class Shelters {
    private static final JsonObject DEFAULTS = obj("{\"nombre\":\"\",\"email\":\"\",\"email_adopciones\":\"\",\"web\":\"\","
            + "\"certificado\":false,\"foto_perfil\":\"NO_PIC\",\"fotos\":[],\"pais\":\"ES\",\"provincia\":1,\"ciudad\":\"\","
            + "\"codigo_postal\":\"\",\"cif\":\"\",\"persona_contacto\":\"\",\"telefono_contacto\":\"\",\"otro_contacto\":\"\","
            + "\"otro_telefono\":\"\",\"descripcion\":\"\",\"moneda\":1,\"tipo\":1,\"id_stripe\":\"\",\"video\":\"\","
            + "\"datos\":{\"visitas\":0,\"contactos\":0}}");

    static void normalize(JsonObject p) {
        fill(p, DEFAULTS);
    }

    static void register(StubServer s) {
        s.route("GET", "protectoras", r -> s.paged(r, filtrar(s, r), selfPath(r)));
        s.route("GET", "protectoras/{}", r -> item(200, out(s, shelter(s, r.p(0)))));
        s.route("GET", "protectoras/{}/animales", r -> animales(s, r));
        s.route("POST", "visitas/protectoras", r -> visita(s, r));
        s.route("GET", "users/{}/protectoras/{}", r -> fav(s, r, false));
        s.route("POST", "users/{}/protectoras/{}", r -> fav(s, r, true));
        s.route("GET", "users/{}/protectoras", r -> favoritas(s, r));
        s.route("POST", "protectoras/{}/contactar", r -> contactar(s, r));
    }

    static JsonObject shelter(StubServer s, int id) {
        return s.need("protectoras", id, "Protectora no encontrada");
    }

    /** The shelter as the app reads it, with followers and animal counts from the store. */
    static JsonObject out(StubServer s, JsonObject p) {
        JsonObject o = p.deepCopy();
        int id = gi(p, "id");
        JsonObject datos = o.getAsJsonObject("datos");
        datos.addProperty("seguidores", Animals.seguidores(s, "fav_protectoras", id));
        int total = 0, disponibles = 0, urgentes = 0, adopcion = 0, acogida = 0;
        for (JsonObject a : s.list("animales")) {
            if (gi(a, "id_protectora") != id) continue;
            int e = gi(a, "estado");
            total++;
            if (e != 3) disponibles++;
            if (e == 2) urgentes++;
            if (e == 1 || e == 2) adopcion++;
            if (e == 5) acogida++;
        }
        JsonObject an = new JsonObject();
        an.addProperty("total", total);
        an.addProperty("disponibles", disponibles);
        an.addProperty("urgentes", urgentes);
        an.addProperty("en_adopcion", adopcion);
        an.addProperty("en_acogida", acogida);
        datos.add("animales", an);
        JsonObject urls = new JsonObject();
        urls.addProperty("es", "protectoras/" + id);
        o.add("urls", urls);
        return o;
    }

    private static List<JsonObject> filtrar(StubServer s, Req r) {
        String pais = r.query.get("pais");
        int provincia = r.qi("provincia", 0), tipo = r.qi("tipo", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : s.list("protectoras")) {
            if (!anyCountry(pais) && !pais.equals(gs(p, "pais"))) continue;
            if (provincia > 0 && !anyCountry(pais) && provincia != gi(p, "provincia")) continue;
            if (tipo > 0 && tipo != gi(p, "tipo")) continue;
            l.add(out(s, p));
        }
        return l;
    }

    /** GET protectoras/{id}/animales?m=mps: the shelter's visible animals, newest first. */
    private static Res animales(StubServer s, Req r) {
        int id = gi(shelter(s, r.p(0)), "id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : s.list("animales"))
            if (gi(a, "id_protectora") == id && gi(a, "id_particular") == 0 && gb(a, "visible") && !gb(a, "invisible"))
                l.add(a);
        return all(Animals.outAll(s, l));
    }

    private static Res visita(StubServer s, Req r) {
        JsonObject d = shelter(s, r.i("id_protectora")).getAsJsonObject("datos");
        d.addProperty("visitas", gi(d, "visitas") + 1);
        return message(200, "ok");
    }

    private static Res fav(StubServer s, Req r, boolean toggle) {
        JsonObject u = Users.user(s, r.p(0));
        int id = gi(shelter(s, r.p(1)), "id");
        boolean on = toggle ? toggle(u.getAsJsonArray("fav_protectoras"), id)
                : containsInt(u.getAsJsonArray("fav_protectoras"), id);
        return Animals.favResponse(on, Animals.seguidores(s, "fav_protectoras", id));
    }

    private static Res favoritas(StubServer s, Req r) {
        JsonObject u = Users.user(s, r.p(0));
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement id : u.getAsJsonArray("fav_protectoras")) {
            JsonObject p = s.find("protectoras", id.getAsInt());
            if (p != null) l.add(out(s, p));
        }
        return all(l);
    }

    private static Res contactar(StubServer s, Req r) {
        JsonObject p = shelter(s, r.p(0));
        Users.user(s, r.i("id_usuario"));
        if (empty(r.s("mensaje"))) throw new ApiError(422, "Escribe un mensaje");
        JsonObject c = new JsonObject();
        c.addProperty("id_usuario", r.i("id_usuario"));
        c.addProperty("id_protectora", gi(p, "id"));
        c.addProperty("mensaje", r.s("mensaje"));
        c.addProperty("fecha", today(0));
        s.insert("contactos", c);
        JsonObject d = p.getAsJsonObject("datos");
        d.addProperty("contactos", gi(d, "contactos") + 1);
        return item(201, c);
    }
}
