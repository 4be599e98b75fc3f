// Stand-in for the app's REST server, used by tests and the start launcher.
// Payments and subscriptions: sponsoring an animal, donating to a shelter, a user's payments,
// subscriptions and sponsored animals, changing / cancelling / restoring a subscription.
// Pago: id, id_usuario, tipo ("CA" sponsorship, "DO" donation, "CM" monthly fee), nombre, cantidad, moneda, fecha.
// Suscripcion: id, id_usuario, id_protectora, id_animal, tipo ("A" animal, "P" shelter), estado, beneficiario,
// cuotas, moneda, total_donado, fecha_inicio, proximo_pago, cantidad.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

class Payments {
    static void register(StubServer s) {
        s.route("POST", "stripe/apadrinar", r -> apadrinar(s, r));
        s.route("POST", "stripe/donar", r -> donar(s, r));
        s.route("GET", "users/{}/pagos", r -> all(ofUser(s, "pagos", r.p(0))));
        s.route("GET", "users/{}/suscripciones", r -> all(ofUser(s, "suscripciones", r.p(0))));
        s.route("GET", "users/{}/apadrinados", r -> apadrinados(s, r));
        s.route("PUT", "suscripciones/{}", r -> update(s, r));
        s.route("DELETE", "suscripciones/{}", r -> cancel(s, r));
    }

    /** The user's records, newest first. */
    private static List<JsonObject> ofUser(StubServer s, String name, int userId) {
        int id = gi(Users.user(s, userId), "id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : s.list(name)) if (gi(o, "id_usuario") == id) l.add(0, o.deepCopy());
        return l;
    }

    /** Checks token and amount (in cents, at least 1 unit) and returns the amount in units. */
    private static double charge(Req r, String stripeAccount) {
        if (empty(r.s("token"))) throw new ApiError(422, "Falta el token de pago");
        if (r.i("amount") < 100) throw new ApiError(422, "La cantidad mínima es 1");
        if (empty(r.s("moneda"))) throw new ApiError(422, "Falta la moneda");
        if (empty(stripeAccount)) throw new ApiError(409, "Este beneficiario no acepta pagos");
        if (!empty(r.s("stripe_account")) && !r.s("stripe_account").equals(stripeAccount))
            throw new ApiError(422, "Cuenta de pago incorrecta");
        return r.i("amount") / 100.0;
    }

    private static JsonObject pago(StubServer s, int user, String tipo, String nombre, double cantidad, String moneda,
                                   int protectora, int animal, int suscripcion) {
        JsonObject p = new JsonObject();
        p.addProperty("id_usuario", user);
        p.addProperty("tipo", tipo);
        p.addProperty("nombre", nombre);
        p.addProperty("cantidad", cantidad);
        p.addProperty("moneda", moneda);
        p.addProperty("fecha", today(0));
        p.addProperty("id_protectora", protectora);
        p.addProperty("id_animal", animal);
        p.addProperty("id_suscripcion", suscripcion);
        return s.insert("pagos", p);
    }

    private static JsonObject suscripcion(StubServer s, int user, String tipo, String beneficiario, double cantidad,
                                          String moneda, int protectora, int animal) {
        JsonObject o = new JsonObject();
        o.addProperty("id_usuario", user);
        o.addProperty("id_protectora", protectora);
        o.addProperty("id_animal", animal);
        o.addProperty("tipo", tipo);
        o.addProperty("estado", true);
        o.addProperty("beneficiario", beneficiario);
        o.addProperty("cuotas", 1);
        o.addProperty("moneda", moneda);
        o.addProperty("total_donado", cantidad);
        o.addProperty("fecha_inicio", today(0));
        o.addProperty("proximo_pago", today(1));
        o.addProperty("cantidad", cantidad);
        return s.insert("suscripciones", o);
    }

    /** POST stripe/apadrinar: a monthly sponsorship of a shelter animal (subscription "A" + payment "CA"). */
    private static Res apadrinar(StubServer s, Req r) {
        JsonObject a = Animals.animal(s, r.i("id_animal"));
        int user = gi(Users.user(s, r.i("id_usuario")), "id");
        if (gi(a, "id_particular") > 0) throw new ApiError(409, "Este animal no se puede apadrinar");
        JsonObject prot = s.find("protectoras", gi(a, "id_protectora"));
        double cantidad = charge(r, prot == null ? null : gs(prot, "id_stripe"));
        String moneda = r.s("moneda").toUpperCase();
        JsonObject sus = suscripcion(s, user, "A", gs(a, "nombre"), cantidad, moneda, gi(a, "id_protectora"), gi(a, "id"));
        pago(s, user, "CA", gs(a, "nombre"), cantidad, moneda, gi(a, "id_protectora"), gi(a, "id"), gi(sus, "id"));
        return item(201, apadrinado(s, sus));
    }

    /** POST stripe/donar: tipo 0 = one-off donation ("DO"); tipo > 0 = monthly (subscription "P" + fee "CM"). */
    private static Res donar(StubServer s, Req r) {
        JsonObject p = Shelters.shelter(s, r.i("id_protectora"));
        int user = gi(Users.user(s, r.i("id_usuario")), "id");
        double cantidad = charge(r, gs(p, "id_stripe"));
        String moneda = r.s("moneda").toUpperCase();
        int sus = 0;
        if (r.i("tipo") > 0)
            sus = gi(suscripcion(s, user, "P", gs(p, "nombre"), cantidad, moneda, gi(p, "id"), 0), "id");
        JsonObject pago = pago(s, user, sus > 0 ? "CM" : "DO", gs(p, "nombre"), cantidad, moneda, gi(p, "id"), 0, sus);
        return item(201, pago);
    }

    /** An animal sponsorship in the app's Apadrinado form. */
    private static JsonObject apadrinado(StubServer s, JsonObject sus) {
        JsonObject a = s.find("animales", gi(sus, "id_animal"));
        JsonObject p = s.find("protectoras", gi(sus, "id_protectora"));
        JsonObject o = new JsonObject();
        o.addProperty("id", gi(sus, "id"));
        o.addProperty("id_suscripcion", gi(sus, "id"));
        o.addProperty("id_animal", gi(sus, "id_animal"));
        o.addProperty("nombre", a != null ? gs(a, "nombre") : gs(sus, "beneficiario"));
        o.addProperty("id_protectora", gi(sus, "id_protectora"));
        o.addProperty("id_particular", a != null ? gi(a, "id_particular") : 0);
        o.addProperty("owner", p != null ? gs(p, "nombre") : "");
        o.addProperty("estado_animal", a != null ? gi(a, "estado") : 1);
        o.addProperty("estado_suscripcion", gb(sus, "estado"));
        o.addProperty("especie", a != null ? gi(a, "especie") : 1);
        o.addProperty("provincia", a != null ? gi(a, "provincia") : 0);
        o.addProperty("pais", a != null ? gs(a, "pais") : "");
        o.addProperty("cantidad", gd(sus, "cantidad"));
        o.addProperty("moneda", gs(sus, "moneda"));
        o.addProperty("proximo_pago", gs(sus, "proximo_pago"));
        o.addProperty("foto_perfil", a != null ? gs(a.getAsJsonObject("fotos"), "perfil") : "NO_PIC");
        return o;
    }

    private static Res apadrinados(StubServer s, Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject sus : ofUser(s, "suscripciones", r.p(0)))
            if ("A".equals(gs(sus, "tipo"))) l.add(apadrinado(s, sus));
        return all(l);
    }

    /** PUT suscripciones/{id}: a new cantidad (>= 1) and/or estado (true restores a cancelled one). */
    private static Res update(StubServer s, Req r) {
        JsonObject sus = s.need("suscripciones", r.p(0), "Suscripción no encontrada");
        if (r.has("cantidad")) {
            if (r.d("cantidad") < 1) throw new ApiError(422, "La cantidad mínima es 1");
            sus.addProperty("cantidad", r.d("cantidad"));
        }
        if (r.has("estado")) {
            boolean estado = r.body.get("estado").getAsBoolean();
            if (estado && !gb(sus, "estado")) sus.addProperty("proximo_pago", today(1));
            sus.addProperty("estado", estado);
        }
        return item(200, sus.deepCopy());
    }

    /** DELETE suscripciones/{id}: the subscription stays, marked cancelled (estado false). */
    private static Res cancel(StubServer s, Req r) {
        JsonObject sus = s.need("suscripciones", r.p(0), "Suscripción no encontrada");
        sus.addProperty("estado", false);
        return item(200, sus.deepCopy());
    }
}
