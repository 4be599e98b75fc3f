// Stand-in for the app's REST server, used by tests and the start launcher.
// Animals: home list with filters and paging, animal page, visits, favourites, contact, questionnaire.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.StubServer.*;

class Animals {
    static final String[] ENTREGA = {"vacunado", "desparasitado", "sano", "esterilizado", "identificado", "microchip"};
    static final String[] OTROS = {"alergias", "tratamiento", "leishmania", "ind_felina", "leucemia", "licencia_ppp"};
    static final String[] COMP_INT = {"ok_perros", "ok_personas", "ladra"};
    static final String[] COMP_BOOL = {"ok_gatos", "ok_otros", "ok_ni\u00f1os", "ok_coche", "ok_casa", "protector",
            "escapista", "pasear", "timido", "independiente", "compa\u00f1ia", "obediente", "cari\u00f1oso", "jugueton",
            "dormilon", "facil_monta"};
    private static final JsonObject DEFAULTS = defaults();

    private static JsonObject defaults() {
        JsonObject d = obj("{\"estado\":1,\"id_protectora\":0,\"id_voluntario\":0,\"id_particular\":0,\"especie\":1,"
                + "\"nombre\":\"\",\"fecha_nacimiento\":\"\",\"edad\":0,\"sexo\":\"M\",\"size\":1,\"nivel_actividad\":1,"
                + "\"peso\":0,\"adopcion_conjunta\":0,\"fecha_protectora\":\"\",\"moneda\":1,\"envio\":0,\"pais\":\"ES\","
                + "\"provincia\":1,\"descripcion\":\"\",\"requisitos\":\"\",\"procedencia\":2,\"visible\":true,"
                + "\"invisible\":false,\"consultar\":false,\"validado\":1,\"tasa_adopcion\":0,\"fuente\":\"MPS_APP\","
                + "\"fotos\":{\"facebook\":\"\",\"perfil\":\"NO_PIC\",\"video\":\"\",\"fotos\":[]},"
                + "\"datos\":{\"visitas\":0,\"seguidores\":0,\"contactos\":0},\"entrega\":{},\"comportamiento\":{},\"otros\":{}}");
        for (String k : ENTREGA) d.getAsJsonObject("entrega").addProperty(k, false);
        for (String k : OTROS) d.getAsJsonObject("otros").addProperty(k, false);
        for (String k : COMP_INT) d.getAsJsonObject("comportamiento").addProperty(k, 0);
        for (String k : COMP_BOOL) d.getAsJsonObject("comportamiento").addProperty(k, false);
        return d;
    }

    static void normalize(JsonObject a) {
        fill(a, DEFAULTS);
    }

    static void register(StubServer s) {
        s.route("GET", "animales", r -> s.paged(r, home(s, r), selfPath(r)));
        s.route("GET", "animales/{}", r -> item(200, out(s, animal(s, r.p(0)))));
        s.route("POST", "visitas/animales", r -> visita(s, r));
        s.route("GET", "users/{}/animales/{}", r -> fav(s, r, false));
        s.route("POST", "users/{}/animales/{}", r -> fav(s, r, true));
        s.route("GET", "users/{}/animales", r -> favoritos(s, r));
        s.route("POST", "animales/{}/contactar", r -> contactar(s, r));
        s.route("POST", "formulario", r -> formulario(s, r));
        s.route("GET", "formulario/{}", r -> busqueda(s, r));
    }

    static JsonObject animal(StubServer s, int id) {
        return s.need("animales", id, "Animal no encontrado");
    }

    /** The animal as the app reads it, with owner, joint-adoption partner, tags and counters filled in. */
    static JsonObject out(StubServer s, JsonObject a) {
        JsonObject o = a.deepCopy();
        int id = gi(a, "id");
        o.addProperty("particular", gi(a, "id_particular") > 0);
        o.add("propietario", propietario(s, a));
        JsonArray conjunta = new JsonArray();
        JsonObject partner = partner(s, a);
        if (partner != null) {
            JsonObject c = new JsonObject();
            c.addProperty("id", gi(partner, "id"));
            c.addProperty("nombre", gs(partner, "nombre"));
            c.addProperty("pais", gs(partner, "pais"));
            c.addProperty("provincia", gi(partner, "provincia"));
            c.addProperty("foto_perfil", gs(partner.getAsJsonObject("fotos"), "perfil"));
            conjunta.add(c);
        }
        o.add("conjunta", conjunta);
        JsonArray tags = new JsonArray();
        for (String k : COMP_BOOL) if (gb(a.getAsJsonObject("comportamiento"), k)) tags.add(k);
        o.add("caracteristicas", tags);
        o.getAsJsonObject("datos").addProperty("seguidores", seguidores(s, "fav_animales", id));
        JsonObject urls = new JsonObject();
        urls.addProperty("short", String.valueOf(id));
        o.add("urls", urls);
        return o;
    }

    private static JsonObject partner(StubServer s, JsonObject a) {
        int id = gi(a, "id");
        JsonObject p = gi(a, "adopcion_conjunta") > 0 ? s.find("animales", gi(a, "adopcion_conjunta")) : null;
        if (p != null && gi(p, "id") != id) return p;
        for (JsonObject b : s.list("animales"))
            if (gi(b, "adopcion_conjunta") == id && gi(b, "id") != id) return b;
        return null;
    }

    private static JsonObject propietario(StubServer s, JsonObject a) {
        JsonObject p = new JsonObject();
        JsonObject u = gi(a, "id_particular") > 0 ? s.find("users", gi(a, "id_particular")) : null;
        JsonObject pr = gi(a, "id_protectora") > 0 ? s.find("protectoras", gi(a, "id_protectora")) : null;
        if (u != null) {
            p.addProperty("nombre", (gs(u, "nombre") + " " + gs(u, "apellidos")).trim());
            p.addProperty("pais", empty(gs(u, "pais")) ? gs(a, "pais") : gs(u, "pais"));
            p.addProperty("provincia", gi(u, "provincia") > 0 ? gi(u, "provincia") : gi(a, "provincia"));
            p.addProperty("particular", true);
            p.addProperty("certificado", false);
            p.addProperty("foto_perfil", gs(u, "foto_perfil"));
            p.addProperty("id_stripe", "");
        } else if (pr != null) {
            p.addProperty("nombre", gs(pr, "nombre"));
            p.addProperty("pais", gs(pr, "pais"));
            p.addProperty("provincia", gi(pr, "provincia"));
            p.addProperty("particular", false);
            p.addProperty("certificado", gb(pr, "certificado"));
            p.addProperty("foto_perfil", gs(pr, "foto_perfil"));
            p.addProperty("id_stripe", gs(pr, "id_stripe"));
        } else {
            p.addProperty("nombre", "Desconocido");
            p.addProperty("pais", gs(a, "pais"));
            p.addProperty("provincia", gi(a, "provincia"));
            p.addProperty("particular", false);
            p.addProperty("certificado", false);
            p.addProperty("foto_perfil", "NO_PIC");
            p.addProperty("id_stripe", "");
        }
        return p;
    }

    /** How many users have id in their list (fav_animales or fav_protectoras). */
    static int seguidores(StubServer s, String list, int id) {
        int n = 0;
        for (JsonObject u : s.list("users")) if (containsInt(u.getAsJsonArray(list), id)) n++;
        return n;
    }

    /** Newest first, mapped to the app's form. */
    static List<JsonObject> outAll(StubServer s, List<JsonObject> animals) {
        List<JsonObject> l = new ArrayList<>();
        for (int i = animals.size() - 1; i >= 0; i--) l.add(out(s, animals.get(i)));
        return l;
    }

    /** GET animales?m=home with the filters of the app's filter dialog. Hidden animals only with invisible=1. */
    private static List<JsonObject> home(StubServer s, Req r) {
        String pais = r.query.get("pais"), sexo = r.query.get("sexo");
        int provincia = r.qi("provincia", 0), especie = r.qi("especie", 0), size = r.qi("size", 0);
        int estado = r.qi("estado", 0);
        boolean ocultos = r.qi("invisible", 0) == 1;
        List<JsonObject> res = new ArrayList<>();
        for (JsonObject a : s.list("animales")) {
            if (ocultos ? !gb(a, "invisible") : (!gb(a, "visible") || gb(a, "invisible"))) continue;
            if (!anyCountry(pais) && !pais.equals(gs(a, "pais"))) continue;
            if (provincia > 0 && !anyCountry(pais) && provincia != gi(a, "provincia")) continue;
            if (especie > 0 && especie != gi(a, "especie")) continue;
            if (!empty(sexo) && !sexo.equals(gs(a, "sexo"))) continue;
            if (size > 0 && size != gi(a, "size")) continue;
            if (estado > 0 && estado != gi(a, "estado")) continue;
            res.add(a);
        }
        return outAll(s, res);
    }

    private static Res visita(StubServer s, Req r) {
        JsonObject a = animal(s, r.i("id_animal"));
        JsonObject d = a.getAsJsonObject("datos");
        d.addProperty("visitas", gi(d, "visitas") + 1);
        return message(200, "ok");
    }

    private static Res fav(StubServer s, Req r, boolean toggle) {
        JsonObject u = Users.user(s, r.p(0));
        int id = gi(animal(s, r.p(1)), "id");
        JsonArray favs = u.getAsJsonArray("fav_animales");
        boolean on = toggle ? toggle(favs, id) : containsInt(favs, id);
        return favResponse(on, seguidores(s, "fav_animales", id));
    }

    static Res favResponse(boolean on, int n) {
        JsonObject o = new JsonObject();
        o.addProperty("fav_by_user", on);
        o.addProperty("num_seguidores", n);
        return ok(o);
    }

    private static Res favoritos(StubServer s, Req r) {
        JsonObject u = Users.user(s, r.p(0));
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement id : u.getAsJsonArray("fav_animales")) {
            JsonObject a = s.find("animales", id.getAsInt());
            if (a != null) l.add(out(s, a));
        }
        return all(l);
    }

    private static Res contactar(StubServer s, Req r) {
        JsonObject a = animal(s, r.p(0));
        Users.user(s, r.i("id_usuario"));
        if (empty(r.s("mensaje")) && empty(r.s("telefono"))) throw new ApiError(422, "Escribe un mensaje");
        JsonObject i = new JsonObject();
        i.addProperty("id_animal", gi(a, "id"));
        i.addProperty("id_usuario", r.i("id_usuario"));
        i.addProperty("id_protectora", gi(a, "id_protectora"));
        i.addProperty("id_particular", gi(a, "id_particular"));
        i.addProperty("tipo", r.i("tipo"));
        i.addProperty("telefono", r.s("telefono"));
        i.addProperty("mensaje", r.s("mensaje"));
        i.addProperty("fecha", today(0));
        s.insert("interesados", i);
        JsonObject d = a.getAsJsonObject("datos");
        d.addProperty("contactos", gi(d, "contactos") + 1);
        return item(201, i);
    }

    // ---------------------------------------------------------------- questionnaire

    /** POST formulario: stores the answers as a search and answers its first page. */
    private static Res formulario(StubServer s, Req r) {
        JsonObject b = new JsonObject();
        b.addProperty("id_usuario", r.i("ID_U"));
        b.add("respuestas", r.body.deepCopy());
        s.insert("busquedas", b);
        return s.paged(r, match(s, r.body), "formulario/" + gi(b, "id"));
    }

    /** GET formulario/{id}?page=N: a page of a stored search (the next link of POST formulario). */
    private static Res busqueda(StubServer s, Req r) {
        JsonObject b = s.need("busquedas", r.p(0), "Búsqueda no encontrada");
        return s.paged(r, match(s, b.getAsJsonObject("respuestas")), "formulario/" + gi(b, "id"));
    }

    /**
     * Adoptable animals fitting the answers the store can compare: species, country, province, dog
     * sizes (P14) and, for cats, leukaemia / FIV accepted or not (P17 "L", "I").
     */
    private static List<JsonObject> match(StubServer s, JsonObject f) {
        int especie = gi(f, "ESPECIE"), provincia = gi(f, "PROVINCIA");
        String pais = gs(f, "PAIS"), sizes = gs(f, "P14"), enf = gs(f, "P17");
        List<String> sizeList = empty(sizes) ? null : Arrays.asList(sizes.replace(" ", "").split(","));
        List<String> enfList = Arrays.asList(empty(enf) ? new String[0] : enf.replace(" ", "").split(","));
        List<JsonObject> res = new ArrayList<>();
        for (JsonObject a : s.list("animales")) {
            if (!gb(a, "visible") || gb(a, "invisible") || gi(a, "estado") == 3) continue;
            if (especie > 0 && especie != gi(a, "especie")) continue;
            if (!anyCountry(pais) && !pais.equals(gs(a, "pais"))) continue;
            if (provincia > 0 && !anyCountry(pais) && provincia != gi(a, "provincia")) continue;
            if (gi(a, "especie") == 1 && sizeList != null && !sizeList.contains(String.valueOf(gi(a, "size")))) continue;
            if (gi(a, "especie") == 2) {
                JsonObject otros = a.getAsJsonObject("otros");
                if (gb(otros, "leucemia") && !enfList.contains("L")) continue;
                if (gb(otros, "ind_felina") && !enfList.contains("I")) continue;
            }
            res.add(a);
        }
        return outAll(s, res);
    }
}
