package com.selranor.petshelter.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.selranor.petshelter.R;
import com.selranor.petshelter.api.responses.BooleanResponse;
import com.selranor.petshelter.api.responses.FavResponse;
import com.selranor.petshelter.api.responses.ItemResponse;
import com.selranor.petshelter.api.responses.ListResponse;
import com.selranor.petshelter.api.responses.MessageResponse;
import com.selranor.petshelter.api.responses.models.Links;
import com.selranor.petshelter.api.routes.AnimalRoutes;
import com.selranor.petshelter.api.routes.AppRoutes;
import com.selranor.petshelter.api.routes.FormRoutes;
import com.selranor.petshelter.api.routes.ProtectoraRoutes;
import com.selranor.petshelter.api.routes.UserRoutes;
import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.models.Contacto;
import com.selranor.petshelter.models.FormMatchResponses;
import com.selranor.petshelter.models.Interesado;
import com.selranor.petshelter.models.Pago;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.Suscripcion;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;
import com.selranor.petshelter.models.animal.AnimalPost;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single entry point for every API call. Each method only queues its request and returns at once;
 * the result arrives in the given callback.
 */
public class ApiManager {

    private static ApiManager apiManager;
    private Context mContext;
    private static AppRoutes appService;
    private static AnimalRoutes animalService;
    private static UserRoutes userService;
    private static ProtectoraRoutes protectoraService;
    private static FormRoutes formService;

    /**
     * Built once by getInstance. It stores the context and creates all the route services from a
     * single Retrofit setup.
     */
    private ApiManager (Context context) {
        mContext = context;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Links needs its own deserializer because pagination links can come as an empty JSON
        // array as well as an object.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Links.class, new LinksDeserializer())
                .create();
        // Base URL comes from a string resource, so changing the server needs no code change.
        // Retrofit rejects a base URL that does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mContext.getString(R.string.API_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                .build();
        // These services are static but assigned here, so they exist only once the constructor has
        // run.
        appService = retrofit.create(AppRoutes.class);
        animalService = retrofit.create(AnimalRoutes.class);
        userService = retrofit.create(UserRoutes.class);
        protectoraService = retrofit.create(ProtectoraRoutes.class);
        formService = retrofit.create(FormRoutes.class);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ApiManager getInstance(Context context) {
        if (apiManager == null) {
            apiManager = new ApiManager(context);
        }
        return apiManager;
    }

/* * * * * * * * * * * * * * * * * * * * * * * *
 * AppService
 * * * * * * * * * * * * * * * * * * * * * * * */
    public void checkVersion(int version, Callback<MessageResponse> callback) {
        // Sends the fixed tag "MPS" with the app's version number.
        appService.checkVersion("MPS", version).enqueue(callback);
    }

    public void prueba(AnimalPost animal, Callback<MessageResponse> callback) {
        appService.prueba(animal).enqueue(callback);
    }

/* * * * * * * * * * * * * * * * * * * * * * * *
 * FormService
 * * * * * * * * * * * * * * * * * * * * * * * */
    public void submitForm(FormMatchResponses responses, Callback<ListResponse<Animal>> callback) {
        formService.submitForm(responses).enqueue(callback);
    }

/* * * * * * * * * * * * * * * * * * * * * * * *
 * UserService
 * * * * * * * * * * * * * * * * * * * * * * * */
    public void login(String email, String pass, Callback<ItemResponse<User>> callback) {
        // "MPS_APP" is the same fixed tag passed on login, visits, favourites, contacts and
        // payments.
        userService.login(email, pass, "MPS_APP").enqueue(callback);
    }

    public void checkFbUser(String fb_id, Callback<ItemResponse<User>> callback) {
        userService.checkFbUser(fb_id).enqueue(callback);
    }

    public void registro(User user, Callback<ItemResponse<User>> callback) {
        userService.registro(user).enqueue(callback);
    }

    public void updateUser(User user, Callback<ItemResponse<User>> callback) {
        // The user's id is the path key and the whole object is the body, so the id must be set
        // before calling.
        userService.update(user.getId(), user).enqueue(callback);
    }

    public void favoritos(int user_id, Callback<ListResponse<Animal>> callback) {
        userService.favoritos(user_id).enqueue(callback);
    }

    public void protectoras(int user_id, Callback<ListResponse<Protectora>> callback) {
        // Sends the user's id to the favoritas route, which returns shelters.
        userService.favoritas(user_id).enqueue(callback);
    }

    public void pagos(int user_id, Callback<ListResponse<Pago>> callback) {
        userService.pagos(user_id).enqueue(callback);
    }

    public void suscripciones(int user_id, Callback<ListResponse<Suscripcion>> callback) {
        userService.suscripciones(user_id).enqueue(callback);
    }

    public void apadrinados(int user_id, Callback<ListResponse<Apadrinado>> callback) {
        userService.apadrinados(user_id).enqueue(callback);
    }

    public void updateSuscripcion(Suscripcion sus, Callback<ItemResponse<Suscripcion>> callback) {
        // Same pattern as updateUser: the id in the URL and the full subscription in the body.
        userService.updateSuscripcion(sus.getId(), sus).enqueue(callback);
    }

    public void cancelSuscripcion(Suscripcion sus, Callback<ItemResponse<Suscripcion>> callback) {
        // Sends only the id; other changes on the object are not sent.
        userService.cancelSuscripcion(sus.getId()).enqueue(callback);
    }

    public void updateUserFotoPerfil(User user, Callback<BooleanResponse> callback) {
        userService.updateFotoPerfil(user.getId(), user).enqueue(callback);
    }

    public void animales(int user_id, Callback<ListResponse<Animal>> callback) {
        userService.animales(user_id).enqueue(callback);
    }

    public void passReset(String email, Callback<BooleanResponse> callback) {
        userService.passReset(email).enqueue(callback);
    }

/* * * * * * * * * * * * * * * * * * * * * * * *
 * AnimalService
 * * * * * * * * * * * * * * * * * * * * * * * */
    //Acción para guardar un animal nuevo
    public void guardarAnimal(AnimalPost animal, Callback<ItemResponse<Animal>> callback) {
        animalService.registro(animal).enqueue(callback);
    }

    //Acción para enviar a la api el comando de obtener todos los animales
    public void getAnimals(Callback<ListResponse<Animal>> callback) {
        animalService.getAnimals().enqueue(callback);
    }

    public void getNextAnimals(String nextUrl, Callback<ListResponse<Animal>> callback) {
        // nextUrl is expected from ListResponse.getNext(), already stripped of quotes and
        // URL-decoded. An empty list gives "", so check isLastPage before paging.
        animalService.getNextAnimals(nextUrl).enqueue(callback);
    }

    //Acción para enviar a la api los filtros de búsqueda
    public void filtrar(Map<String, String> fields, Callback<ListResponse<Animal>> callback) {
        // Each map entry is sent as a field as given; an empty map sends no filters.
        animalService.filtar(fields).enqueue(callback);
    }

    //Acción para enviar a la api el comando de obtener un animal en concreto
    public void getAnimal(int animal_id, Callback<ItemResponse<Animal>> callback) {
        animalService.get(animal_id).enqueue(callback);
    }

    public void getMiAnimal(int animal_id, Callback<ItemResponse<Animal>> callback) {
        animalService.getMi(animal_id).enqueue(callback);
    }

    //Acción para guardar la visita de un usuario a un animal concreto
    public void visitaAnimal(int animal_id, int user_id, Callback<ResponseBody> callback) {
        // Takes the raw ResponseBody because the visit reply is not parsed into a model.
        animalService.visita(animal_id, user_id, "MPS_APP").enqueue(callback);
    }

    //Acción para guardar o eliminar el favorito de un animal por parte de un usuario
    public void favorito(int animal_id, int user_id, Callback<FavResponse> callback) {
        // The same call adds or removes the favourite. FavResponse gives the resulting state and
        // follower count.
        animalService.favorito(animal_id, user_id, "MPS_APP").enqueue(callback);
    }

    //Acción para comprobar si un animal es favorito de un usuario
    public void isFavorito(int animal_id, int user_id, Callback<FavResponse> callback) {
        animalService.isFavorito(animal_id, user_id).enqueue(callback);
    }

    //Acción para guardar el interés por un animal por parte de un usuario.
    // Indicando el mensaje introducido por el usuario
    public void interesar(int animal_id, int user_id, int tipo, String telefono, String mensaje, Callback<ItemResponse<Interesado>> callback) {
        // tipo, telefono and mensaje are sent unchanged; no check is made here.
        animalService.contactar(animal_id, user_id, tipo, telefono, mensaje, "MPS_APP").enqueue(callback);
    }

    //Acción para apadrinar un animal por parte de un usuario
    public void apadrinar(int animal_id, int user_id, String token, int importe, String moneda, String id_stripe, Callback<ItemResponse<Apadrinado>> callback) {
        // importe is an int and is passed on unchanged. The token and id_stripe are passed through
        // as given.
        animalService.apadrinar(animal_id, user_id, token, importe, moneda, id_stripe, "MPS_APP").enqueue(callback);
    }

    //Acción para enviar a la api el comando de borrar un animal en especial
    public void eliminarAnimal(Animal animal, Callback<ItemResponse<Animal>> callback) {
        // Only the id is sent; the rest of the Animal object is ignored.
        animalService.delete(animal.getId()).enqueue(callback);
    }

    //Acción para actualizar en la api un animal especifico
    public void updateAnimal(AnimalPost animal, Callback<ItemResponse<Animal>> callback) {
        // The id comes from the AnimalPost itself, so it must be set for an existing animal.
        animalService.update(animal.getId(), animal).enqueue(callback);
    }

    public void updateEstado(Animal animal, Callback<BooleanResponse> callback) {
        animalService.updateEstado(animal.getId(), animal).enqueue(callback);
    }

    //Acción para borrar una foto en concreto de la ficha de un animal
    public void deleteFotoAnimal(Animal animal, String foto, Callback<BooleanResponse> callback) {
        // foto names the single photo to remove from this animal.
        animalService.deleteFoto(animal.getId(), foto).enqueue(callback);
    }

    public void updateAnimalFotoPerfil(AnimalPost animal, Callback<BooleanResponse> callback) {
        animalService.updateFotoPerfil(animal.getId(), animal).enqueue(callback);
    }

    public void saveFotos(AnimalPost animal, Callback<BooleanResponse> callback) {
        // Sends the whole AnimalPost under its id; the reply says how many photos were added.
        animalService.saveFotos(animal.getId(), animal).enqueue(callback);
    }

/* * * * * * * * * * * * * * * * * * * * * * * *
 * ProtectoraService
 * * * * * * * * * * * * * * * * * * * * * * * */
    //Acción de obtener todos las protectoras de la API
    public void getProtectoras(Callback<ListResponse<Protectora>> callback) {
        protectoraService.getProtectoras().enqueue(callback);
    }

    public void getNextProtectoras(String nextUrl, Callback<ListResponse<Protectora>> callback) {
        // Same paging rule as getNextAnimals.
        protectoraService.getNextPage(nextUrl).enqueue(callback);
    }

    //Acción para obtener el detalle de una protectora en concreto
    public void getProtectora(int protectora_id, Callback<ItemResponse<Protectora>> callback) {
        protectoraService.get(protectora_id).enqueue(callback);
    }

    //Acción para filtrar el resultado por distintos filtros de búsqueda
    public void filtrarProtectoras(Map<String, String> fields, Callback<ListResponse<Protectora>> callback) {
        protectoraService.filtar(fields).enqueue(callback);
    }

    //Acción para indicar que se visita la ficha de una protectora concreta
    public void visitaProtectora(int protectora_id, int user_id, Callback<ResponseBody> callback) {
        protectoraService.visita(protectora_id, user_id, "MPS_APP").enqueue(callback);
    }

    //Acción para marcar o desmarcar favorita la protectora por el usuario actual
    public void favorita(int protectora_id, int user_id, Callback<FavResponse> callback) {
        protectoraService.favorita(protectora_id, user_id, "MPS_APP").enqueue(callback);
    }

    //Acción para comprobar si a protectora es favorita para el usuario actual
    public void isFavorita(int protectora_id, int user_id, Callback<FavResponse> callback) {
        protectoraService.isFavorita(protectora_id, user_id).enqueue(callback);
    }

    //Acción para contactar con la protectora
    public void contactar(int protectora_id, int user_id, String mensaje, Callback<ItemResponse<Contacto>> callback) {
        protectoraService.contactar(protectora_id, user_id, mensaje, "MPS_APP").enqueue(callback);
    }

    //Acción para realizar una donación a la protectora
    public void donar(int protectora_id, int user_id, String token, int importe, String moneda, String id_stripe, int frecuencia, Callback<ItemResponse<Pago>> callback) {
        // frecuencia is sent along with the payment data; all values go through unchanged.
        protectoraService.donar(protectora_id, user_id, token, importe, moneda, id_stripe, frecuencia, "MPS_APP").enqueue(callback);
    }

    //Acción para obtener los animales de la protectora
    public void getAnimales(int protectora_id, Callback<ListResponse<Animal>> callback) {
        protectoraService.getAnimales(protectora_id).enqueue(callback);
    }

    //Acción para obtener los animales en ficha de la protectora
    public void getAnimalesFicha(int protectora_id, Callback<ListResponse<Animal>> callback) {
        protectoraService.getAnimalesFicha(protectora_id).enqueue(callback);
    }


    /**
     * An empty array and an object whose "next" is missing or JSON null both give an empty Links.
     * Any other "next" value is read as a string.
     */
    class LinksDeserializer implements JsonDeserializer<Links> {
        @Override
        public Links deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonArray()) {
                JsonArray jArray = json.getAsJsonArray();
                if (jArray.size() == 0) return new Links();
            }

            JsonObject jobject = json.getAsJsonObject();
            if (jobject.has("next") && !jobject.get("next").isJsonNull()) {
                return new Links(jobject.get("next").getAsString());
            }
            else return new Links();
        }
    }
}
