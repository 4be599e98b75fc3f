/*
 * Collects a questionnaire's answers about an adopter into fields that Gson writes under keys such
 * as ID_U, ESPECIE and P03 to P17, and derives alert codes from them. Callers set the species
 * first with setEspecie, because the setters for P12 to P17 keep an answer only when it matches
 * the current ESPECIE. The per-question setters then turn option indices into letters, or checkbox
 * states into comma lists. setAlertas reads the stored answers and fills a static list that
 * getAlertas returns.
 */
package com.selranor.petshelter.models;

import android.util.Log;
import android.widget.CheckBox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FormMatchResponses implements Serializable {
    /**
     * Set only by the constructor and written as ID_U.
     */
    @SerializedName("ID_U")
    private int id_usuario;

    /**
     * The alert rules branch on 1 and 2. The default 0 means no species is chosen yet, and
     * setAlertas then adds only alert 5, which applies to both species.
     */
    @SerializedName("ESPECIE")
    private int ESPECIE = 0; // 1 perro 2 gato

    @SerializedName("PAIS")
    private String pais = "";
    @SerializedName("PROVINCIA")
    private int provincia = 0;

    /**
     * P03 to P17 each hold one letter from A to E, or "" when unanswered. P14 and P17 are the
     * exceptions: they hold comma-separated checkbox codes.
     */
    @SerializedName("P03")
    private String P03 = "";
    @SerializedName("P04")
    private String P04 = "";
    @SerializedName("P05")
    private String P05 = "";
    @SerializedName("P06")
    private String P06 = "";

    @SerializedName("P07")
    private String P07 = "";
    @SerializedName("P08")
    private String P08 = "";
    @SerializedName("P09")
    private String P09 = "";
    @SerializedName("P10")
    private String P10 = "";

    @SerializedName("P11")
    private String P11 = "";

    @SerializedName("P12")
    private String P12 = "";
    @SerializedName("P13")
    private String P13 = "";
    @SerializedName("P14")
    private String P14 = "";
    @SerializedName("P15")
    private String P15 = "";

    @SerializedName("P16")
    private String P16 = "";
    @SerializedName("P17")
    private String P17 = "";

    @SerializedName("FUENTE")
    public String fuente = "MPS_APP";

    /**
     * Static, so every instance shares it: each setAlertas call replaces it, and it stays null
     * until the first call. Gson skips static and transient fields by default, so it is never
     * serialized.
     */
    @Expose
    private static transient ArrayList<String> alertas;

    /**
     * Maps an option index to its letter: 0 gives "" (unanswered), 1 gives "A" and so on up to 5
     * for "E". Any index outside 0 to 5 makes the indexing setters throw
     * ArrayIndexOutOfBoundsException.
     */
    @Expose
    private transient String[] respuestas = {"", "A", "B", "C", "D", "E"};

    public FormMatchResponses(int id_usuario){
        this.id_usuario = id_usuario;
    }

    public void setEspecie(int especie) {
        // Switching species clears the other species' answers: 1 clears P16 and P17, and 2 clears
        // P12 to P15. Any other value changes nothing.
        switch (especie) {
            case 1:
                ESPECIE = 1;
                P16 = "";
                P17 = "";
                break;
            case 2:
                ESPECIE = 2;
                P12 = "";
                P13 = "";
                P14 = "";
                P15 = "";
                break;
        }
    }

    public void setLocalizacion(String pais, int provincia) {
        this.pais = pais;
        this.provincia = provincia;
    }

    public void setP03(int respuesta) {
        // For example, setP03(2) stores "B".
        P03 = respuestas[respuesta];
    }

    public void setP04(int respuesta) {
        P04 = respuestas[respuesta];
    }

    public void setP05(int respuesta) {
        P05 = respuestas[respuesta];
    }

    public void setP06(int respuesta) {
        P06 = respuestas[respuesta];
    }

    public void setP07(int respuesta) {
        P07 = respuestas[respuesta];
    }

    public void setP08(int respuesta) {
        P08 = respuestas[respuesta];
    }

    public void setP09(int respuesta) {
        P09 = respuestas[respuesta];
    }

    public void setP10(int respuesta) {
        P10 = respuestas[respuesta];
    }

    public void setP11(int respuesta) {
        P11 = respuestas[respuesta];
    }

    public void setP12(int respuesta) {
        // Dog-only question: the answer is stored only if ESPECIE is already 1, otherwise "" is
        // stored. So setEspecie must run before this setter and the other species-bound ones.
        P12 = ESPECIE == 1 ? respuestas[respuesta] : "";
    }

    public void setP13(int respuesta) {
        P13 = ESPECIE == 1 ? respuestas[respuesta] : "";
    }

    public void setP14(CheckBox rb1, CheckBox rb2, CheckBox rb3, CheckBox rb4, CheckBox rb5) {
        // Appends the code of each checked box. With boxes 1 and 4 checked this gives "1,4,", then
        // "1,4" once the trailing comma is cut. With none checked it stays "", and the isEmpty
        // test keeps charAt from reading index -1.
        String respuesta = "";
        respuesta += rb1.isChecked() ? "1," : "";
        respuesta += rb2.isChecked() ? "2," : "";
        respuesta += rb3.isChecked() ? "3," : "";
        respuesta += rb4.isChecked() ? "4," : "";
        respuesta += rb5.isChecked() ? "5," : "";

        if (!respuesta.isEmpty() && respuesta.charAt(respuesta.length() - 1) == ',') {
            respuesta = respuesta.substring(0, respuesta.length() - 1);
        }

        P14 = ESPECIE == 1 ? respuesta : "";
    }

    public void setP15(int respuesta) {
        P15 = ESPECIE == 1 ? respuestas[respuesta] : "";
    }

    public void setP16(int respuesta) {
        P16 = ESPECIE == 2 ? respuestas[respuesta] : "";
    }

    public void setP17(CheckBox rb1, CheckBox rb2) {
        // Same scheme with letters: both boxes checked give "L,I", and only the second gives "I".
        String respuesta = "";
        respuesta += rb1.isChecked() ? "L," : "";
        respuesta += rb2.isChecked() ? "I," : "";

        if (!respuesta.isEmpty() && respuesta.charAt(respuesta.length() - 1) == ',') {
            respuesta = respuesta.substring(0, respuesta.length() - 1);
        }

        P17 = ESPECIE == 2 ? respuesta : "";
    }

    public void setAlertas() {
        alertas = new ArrayList<>();
        Log.w("RESPUESTAS", this.toString());

        // Holds which of P14's options 4 and 5 were ticked. For example, "1,4,5" splits to
        // {1,4,5}, and retainAll leaves {4,5}. The set stays empty for cats, because P14 is
        // cleared for them.
        Set<String> alertasExclusivas = new HashSet<>();

        if (!P14.isEmpty()) {
            alertasExclusivas = new HashSet<>(Arrays.asList(P14.split(",")));
            alertasExclusivas.retainAll(new HashSet<>(Arrays.asList(new String[]{"4", "5"})));
        }

        // leve
        if (answered("AB", P07)) alertas.add("5");

        // Alerts are appended in rule order. For a dog with P07 "A", P04 "A", P14 "4" and P05 "B",
        // the list is [5, 3, 1].
        switch (ESPECIE) {
            case 1: // perros
                // Alerta 3, perros incompatibles con peleones o jugosos
                if (answered("AB", P04) && !alertasExclusivas.isEmpty())
                    alertas.add("3");

                // Alerta 1, 2, poco independientes y con familias algo inexpertas
                switch (P05) {
                    // "A" adds 2 and then 1; "" or any other letter adds nothing.
                    case "A": // Perro independiente, muy difícil adoptar con familias inexpertas
                        alertas.add("2");
                        alertas.add("1");
                        break;
                    case "B": // Difícil adoptar con familias inexpertas
                        alertas.add("1");
                        break;
                    default:
                        break;
                }

                // Alerta 4 gatos problemáticos con perros
                if (answered("ABD", P06))
                    alertas.add("4");

                // Alerta 6, sin adiestramiento no se puede adoptar
                if (answered("A", P12))
                    alertas.add("6");
                break;
            // P14 is empty for cats, so alert 3 cannot fire here, and P05 "A" adds only alert 2.
            case 2: // gatos
                // Alerta 7 gato es desconocido
                if (answered("BD", P03))
                    alertas.add("7");

                // Alerta 2 gato muy independiente o tímido y temeroso
                if (answered("A", P05))
                    alertas.add("2");

                // Alerta 8 solo durante la noche, no vale para todos
                if (answered("A", P16))
                    alertas.add("8");
                break;
        }
        // Logs the final list after the species rules have run.
        Log.w("ALERTAS", alertas.toString());
    }

    /**
     * Whether the answer is one of the letters in options. An unanswered question ("") matches
     * none, although "AB".contains("") is true.
     */
    private static boolean answered(String options, String answer) {
        return answer != null && !answer.isEmpty() && options.contains(answer);
    }

    /**
     * Returns the list from the most recent setAlertas call on any instance, or null if none has
     * run.
     */
    public static ArrayList<String> getAlertas() {
        return alertas;
    }

    @Override
    public String toString() {
        // Prints the fields over several lines; setAlertas writes this to the log before it
        // evaluates the answers.
        return "FormMatchResponses{\n" +
                "id_usuario=" + id_usuario +
                ", ESPECIE=" + ESPECIE +
                ", pais='" + pais + '\'' +
                ", provincia=" + provincia +
                "\n" +
                ", P03='" + P03 + '\'' +
                ", P04='" + P04 + '\'' +
                ", P05='" + P05 + '\'' +
                ", P06='" + P06 + '\'' +
                "\n" +
                ", P07='" + P07 + '\'' +
                ", P08='" + P08 + '\'' +
                ", P09='" + P09 + '\'' +
                ", P10='" + P10 + '\'' +
                "\n" +
                ", P11='" + P11 + '\'' +
                ", P12='" + P12 + '\'' +
                ", P13='" + P13 + '\'' +
                ", P14='" + P14 + '\'' +
                "\n" +
                ", P15='" + P15 + '\'' +
                ", P16='" + P16 + '\'' +
                ", P17='" + P17 + '\'' +
                '}';
    }
}
