// Stand-in for the app's REST server, used by tests and the start launcher.
// Own animals of a private owner: list, create, edit, state, delete, photos.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

class OwnAnimals {
    /** Flat AnimalPost keys copied as they are to the top level of the stored animal. */
    private static final String[] PLAIN = {"visible", "especie", "nombre", "fecha_nacimiento", "edad", "sexo", "size",
            "nivel_actividad", "peso", "procedencia", "pais", "provincia", "descripcion", "requisitos", "envio"};

    static void register(StubServer s) {
        s.route("GET", "particulares/{}/animales", r -> mine(s, r));
        s.route("POST", "animales", r -> create(s, r));
        s.route("PUT", "animales/{}", r -> update(s, r));
        s.route("DELETE", "animales/{}", r -> delete(s, r));
        s.route("PUT", "animales/{}/estado", r -> estado(s, r));
        s.route("POST", "animales/{}/fotos", r -> addFotos(s, r));
        s.route("DELETE", "animales/{}/foto", r -> deleteFoto(s, r));
        s.route("POST", "animales/{}/perfil", r -> perfil(s, r));
    }

    private static Res mine(StubServer s, Req r) {
        int id = gi(Users.user(s, r.p(0)), "id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : s.list("animales")) if (gi(a, "id_particular") == id) l.add(a);
        return all(Animals.outAll(s, l));
    }

    private static Res create(StubServer s, Req r) {
        if (empty(r.s("nombre"))) throw new ApiError(422, "El nombre es obligatorio");
        if (r.i("especie") < 1) throw new ApiError(422, "La especie es obligatoria");
        if (!"M".equals(r.s("sexo")) && !"H".equals(r.s("sexo"))) throw new ApiError(422, "El sexo es obligatorio");
        JsonObject a = new JsonObject();
        int particular = r.i("id_particular"), protectora = r.i("id_protectora");
        if (particular > 0) {
            JsonObject u = Users.user(s, particular);
            a.addProperty("id_particular", particular);
            a.addProperty("pais", empty(gs(u, "pais")) ? "ES" : gs(u, "pais"));
            a.addProperty("provincia", Math.max(1, gi(u, "provincia")));
        } else if (protectora > 0) {
            Shelters.shelter(s, protectora);
            a.addProperty("id_protectora", protectora);
        } else throw new ApiError(422, "Falta el propietario del animal");
        a.addProperty("fecha_protectora", today(0));
        Animals.normalize(a);
        apply(s, r, a);
        if (r.i("estado") > 0) a.addProperty("estado", r.i("estado"));
        if (r.has("invisible")) a.addProperty("invisible", r.body.get("invisible").getAsBoolean());
        s.insert("animales", a);
        return item(201, Animals.out(s, a));
    }

    /** PUT animales/{id}: fields sent replace the stored ones; photos, owner and partner stay unless sent. */
    private static Res update(StubServer s, Req r) {
        JsonObject a = Animals.animal(s, r.p(0));
        if (r.has("nombre") && empty(r.s("nombre"))) throw new ApiError(422, "El nombre es obligatorio");
        apply(s, r, a);
        if (r.i("estado") > 0) a.addProperty("estado", r.i("estado"));
        return item(200, Animals.out(s, a));
    }

    /** Copies an AnimalPost (flat) into the stored animal (nested blocks), storing any Base64 photos. */
    private static void apply(StubServer s, Req r, JsonObject a) {
        for (String k : PLAIN) if (r.has(k)) a.add(k, r.body.get(k));
        if (!empty(r.s("fecha_protectora"))) a.addProperty("fecha_protectora", r.s("fecha_protectora"));
        for (String k : Animals.ENTREGA) if (r.has(k)) a.getAsJsonObject("entrega").add(k, r.body.get(k));
        for (String k : Animals.OTROS) if (r.has(k)) a.getAsJsonObject("otros").add(k, r.body.get(k));
        for (String k : Animals.COMP_INT) if (r.has(k)) a.getAsJsonObject("comportamiento").add(k, r.body.get(k));
        for (String k : Animals.COMP_BOOL) if (r.has(k)) a.getAsJsonObject("comportamiento").add(k, r.body.get(k));
        int partner = r.i("adopcion_conjunta");
        if (partner > 0 && partner != gi(a, "id")) {
            Animals.animal(s, partner);
            a.addProperty("adopcion_conjunta", partner);
        }
        JsonObject fotos = a.getAsJsonObject("fotos");
        String perfil = r.s("foto_app");
        if (!empty(perfil) && !perfil.equals("NO_PIC")) fotos.addProperty("perfil", s.saveImage(perfil, "a"));
        for (String k : new String[]{"fotos_app", "nuevas_fotos_app"})
            if (r.has(k) && r.body.get(k).isJsonArray())
                for (JsonElement f : r.body.getAsJsonArray(k)) fotos.getAsJsonArray("fotos").add(s.saveImage(f.getAsString(), "a"));
    }

    private static Res delete(StubServer s, Req r) {
        JsonObject a = Animals.animal(s, r.p(0));
        JsonObject o = Animals.out(s, a);
        int id = gi(a, "id");
        s.remove("animales", a);
        for (JsonObject u : s.list("users")) {
            JsonArray favs = u.getAsJsonArray("fav_animales");
            if (containsInt(favs, id)) toggle(favs, id);
        }
        for (JsonObject b : s.list("animales")) if (gi(b, "adopcion_conjunta") == id) b.addProperty("adopcion_conjunta", 0);
        return item(200, o);
    }

    /** PUT animales/{id}/estado with the whole Animal; reg_ad is true when it becomes adopted (3). */
    private static Res estado(StubServer s, Req r) {
        JsonObject a = Animals.animal(s, r.p(0));
        int estado = r.i("estado");
        if (estado < 1 || estado > 7) throw new ApiError(422, "Estado no válido");
        boolean adoptado = estado == 3 && gi(a, "estado") != 3;
        a.addProperty("estado", estado);
        JsonObject o = new JsonObject();
        o.addProperty("updated", true);
        o.addProperty("reg_ad", adoptado);
        return ok(o);
    }

    private static Res addFotos(StubServer s, Req r) {
        JsonObject a = Animals.animal(s, r.p(0));
        JsonArray list = a.getAsJsonObject("fotos").getAsJsonArray("fotos");
        int n = 0;
        if (r.has("nuevas_fotos_app") && r.body.get("nuevas_fotos_app").isJsonArray())
            for (JsonElement f : r.body.getAsJsonArray("nuevas_fotos_app")) {
                list.add(s.saveImage(f.getAsString(), "a"));
                n++;
            }
        JsonObject o = new JsonObject();
        o.addProperty("updated", n > 0);
        o.addProperty("added", n);
        return ok(o);
    }

    private static Res deleteFoto(StubServer s, Req r) {
        JsonObject fotos = Animals.animal(s, r.p(0)).getAsJsonObject("fotos");
        String ref = r.s("foto_id");
        boolean found = false;
        JsonArray list = fotos.getAsJsonArray("fotos");
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getAsString().equals(ref)) {
                list.remove(i--);
                found = true;
            }
        if (ref != null && ref.equals(gs(fotos, "perfil")) && !ref.equals("NO_PIC")) {
            fotos.addProperty("perfil", "NO_PIC");
            found = true;
        }
        JsonObject o = new JsonObject();
        o.addProperty("delete", found);
        return ok(o);
    }

    private static Res perfil(StubServer s, Req r) {
        JsonObject a = Animals.animal(s, r.p(0));
        String ref = s.saveImage(r.s("foto_app"), "a");
        a.getAsJsonObject("fotos").addProperty("perfil", ref);
        JsonObject o = new JsonObject();
        o.addProperty("updated", true);
        o.addProperty("new_foto", ref);
        return ok(o);
    }
}
