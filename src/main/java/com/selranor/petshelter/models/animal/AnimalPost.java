/*
 * Builds the outgoing animal payload, field by field, through setters, for Gson to serialize under
 * the @SerializedName keys. It starts either empty or from Animal.parseToPost, which sets id and
 * id_particular. Health, medical and behaviour values are flat fields here, though Animal nests
 * them under separate keys. Photos are held as strings: one profile value plus two lists,
 * fotos_app and nuevas_fotos, that are managed separately. setProcedencia converts a selector
 * position back into the stored origin code.
 */
package com.selranor.petshelter.models.animal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnimalPost implements Serializable
{
    @SerializedName("id") private int id;
    @SerializedName("visible") private boolean visible;
    /**
     * These initialisers give invisible false, the ids, fecha_protectora and requisitos null, and
     * fuente a fixed source tag until a setter runs.
     */
    @SerializedName("invisible") private boolean invisible = false;
    @SerializedName("id_particular") private int id_particular;
    @SerializedName("id_protectora") private String id_protectora = null;
    @SerializedName("id_voluntario") private String id_voluntario = null;
    @SerializedName("especie") private int especie;
    @SerializedName("nombre") private String nombre;
    @SerializedName("fecha_nacimiento") private String fecha_nacimiento;
    @SerializedName("fecha_protectora") private String fecha_protectora = null;
    @SerializedName("edad") private int edad;
    @SerializedName("sexo") private String sexo;
    @SerializedName("size") private int size;
    @SerializedName("nivel_actividad") private int nvl_actividad;
    @SerializedName("peso") private double peso;
    @SerializedName("procedencia") private int procedencia;
    @SerializedName("pais") private String pais;
    @SerializedName("provincia") private int provincia;
    @SerializedName("descripcion") private String descripcion;
    @SerializedName("requisitos") private String requisitos = null;
    @SerializedName("foto_app") private String foto_perfil_app;
    @SerializedName("vacunado") private boolean vacunado;
    @SerializedName("desparasitado") private boolean desparasitado;
    @SerializedName("sano") private boolean sano;
    @SerializedName("esterilizado") private boolean esterilizado;
    @SerializedName("identificado") private boolean identificado;
    @SerializedName("microchip") private boolean microchip;
    @SerializedName("alergias") private boolean alergias;
    @SerializedName("tratamiento") private boolean tratamiento;
    @SerializedName("leishmania") private boolean leishmania;
    /**
     * The key "ind_felina" feeds inmunodeficiencia, and "licencia_ppp" feeds licenciaPPP.
     */
    @SerializedName("ind_felina") private boolean inmunodeficiencia;
    @SerializedName("leucemia") private boolean leucemia;
    @SerializedName("licencia_ppp") private boolean licenciaPPP;
    @SerializedName("ok_perros") private int ok_perros;
    @SerializedName("ok_personas") private int ok_personas;
    /**
     * As in Animal, the keys "ladra", "ok_niños" and "facil_monta" feed ok_ruidoso, ok_childs and
     * temperamento.
     */
    @SerializedName("ladra") private int ok_ruidoso;
    @SerializedName("ok_gatos") private boolean ok_gatos;
    @SerializedName("ok_otros") private boolean ok_otros;
    @SerializedName("ok_niños") private boolean ok_childs;
    @SerializedName("ok_coche") private boolean ok_coche;
    @SerializedName("ok_casa") private boolean ok_casa;
    @SerializedName("protector") private boolean protector;
    @SerializedName("escapista") private boolean escapista;
    @SerializedName("pasear") private boolean pasear;
    @SerializedName("timido") private boolean timido;
    @SerializedName("independiente") private boolean independiente;
    @SerializedName("compañia") private boolean compania;
    @SerializedName("cariñoso") private boolean carinoso;
    @SerializedName("obediente") private boolean obediente;
    @SerializedName("jugueton") private boolean jugueton;
    @SerializedName("dormilon") private boolean dormilon;
    @SerializedName("facil_monta") private boolean temperamento;
    @SerializedName("adopcion_conjunta") private int adopcion_conjunta;
    @SerializedName("envio") private int envio;
    /**
     * fotos_app is filled by setFotoBase64 and reset by clearFotos. nuevas_fotos is filled only by
     * addNuevaFotoBase64 and is never reset.
     */
    @SerializedName("fotos_app") private List<String> fotos_app = new ArrayList<>();
    @SerializedName("nuevas_fotos_app") private List<String> nuevas_fotos = new ArrayList<>();
    @SerializedName("estado") private int estado;
    /**
     * No setter exists, so every payload carries this value.
     */
    @SerializedName("fuente") private String fuente = "MPS_APP";

    public AnimalPost() {}


    public int getId() {return this.id;}

    public void setId(int id) {this.id = id;}

    public void setIdParticular(int id_particular) {this.id_particular = id_particular;}

    public void setNombre(String nombre) {this.nombre = nombre;}

    public void setEstado(int estado) {this.estado = estado;}

    public void setEspecie(int especie) {this.especie = especie;}

    public void setFechaNacimiento(String fecha_nacimiento) {this.fecha_nacimiento = fecha_nacimiento;}

    public void setEdad(int edad) {this.edad = edad;}

    public void setSexo(String sexo) {this.sexo = sexo;}

    public void setSize(int size) {this.size = size;}

    public void setNvlActividad(int nvlActividad) {this.nvl_actividad = nvlActividad;}

    public void setPeso(double peso) {this.peso = peso;}

    public void setEnvio(int tipo_envio) {this.envio = tipo_envio;}

    /**
     * Convierte la posicion del selector en el valor de procedencia que se envia.
     * Es la inversa de Animal#getProcedenciaPos().
     */
    public void setProcedencia(int procedencia)
    {
        // Position 0 becomes code 2. For example position 3 becomes 7, position 10 becomes 15 and
        // position 15 becomes 22. A position outside 0–15 matches no branch and leaves the
        // previous value, which is 0 on a new instance.
        if (procedencia == 0)
            this.procedencia = 2;
        else
        {
            if (procedencia >= 1 && procedencia <= 7)
                this.procedencia = procedencia + 4;
            else if (procedencia >= 8 && procedencia <= 13)
                this.procedencia = procedencia + 5;
            else if (procedencia >= 14 && procedencia <= 15)
                this.procedencia = procedencia + 7;
        }

    }

    public void setAdopcionConjunta(int adopcion_conjunta) {this.adopcion_conjunta = adopcion_conjunta;}

    public void setPais(String pais) {this.pais = pais;}

    public void setProvincia(int provincia) {this.provincia = provincia;}

    public void setDescripcion(String descripcion) {this.descripcion = descripcion;}

    public void setRequisitos(String requisitos) {this.requisitos = requisitos;}

    public void setVisible(boolean visible) {this.visible = visible;}

    /**
     * foto_perfil_app starts null, so setFotoPerfilBase64 must run before this, or equals throws
     * NullPointerException.
     */
    public boolean hasFotoPerfil()
    {
        return !this.foto_perfil_app.equals("NO_PIC");
    }

    public String getFotoPerfil() {return this.foto_perfil_app;}

    /**
     * Stores the string as given; getFotoPerfil returns the same reference.
     */
    public void setFotoPerfilBase64(String foto_perfil) {this.foto_perfil_app = foto_perfil;}

    /**
     * Appends rather than replaces, so each call adds one more entry; call clearFotos first to
     * rebuild the list.
     */
    public void setFotoBase64(String foto) {this.fotos_app.add(foto);}

    public void clearFotos()
    {
        // Swaps in a new empty list, which leaves nuevas_fotos untouched.
        this.fotos_app = new ArrayList<>();
    }

    public void addNuevaFotoBase64(String foto) {nuevas_fotos.add(foto);}

    public void setVacunado(boolean vacunado) {this.vacunado = vacunado;}

    public void setDesparasitado(boolean desparasitado) {this.desparasitado = desparasitado;}

    public void setSano(boolean sano) {this.sano = sano;}

    public void setEsterilizado(boolean esterilizado) {this.esterilizado = esterilizado;}

    public void setIdentificado(boolean identificado) {this.identificado = identificado;}

    public void setMicrochip(boolean microchip) {this.microchip = microchip;}

    public void setAlergias(boolean alergias) {this.alergias = alergias;}

    public void setTratamiento(boolean tratamiento) {this.tratamiento = tratamiento;}

    public void setLeishmania(boolean leishmania) {this.leishmania = leishmania;}

    public void setInmunodeficiencia(boolean inmunodeficiencia) {this.inmunodeficiencia = inmunodeficiencia;}

    public void setLeucemia(boolean leucemia) {this.leucemia = leucemia;}

    public void setLicenciaPPP(boolean licenciaPPP) {this.licenciaPPP = licenciaPPP;}

    public void setOkPerros(int ok_perros) {this.ok_perros = ok_perros;}

    public void setOkPersonas(int ok_personas) {this.ok_personas = ok_personas;}

    public void setOkRuidoso(int ok_ruidoso) {this.ok_ruidoso = ok_ruidoso;}

    public void setOkGatos(boolean ok_gatos) {this.ok_gatos = ok_gatos;}

    public void setOkOtros(boolean ok_otros) {this.ok_otros = ok_otros;}

    public void setOkChilds(boolean ok_childs) {this.ok_childs = ok_childs;}

    public void setOkCoche(boolean ok_coche) {this.ok_coche = ok_coche;}

    public void setOkCasa(boolean ok_casa) {this.ok_casa = ok_casa;}

    public void setProtector(boolean protector) {this.protector = protector;}

    public void setEscapista(boolean escapista) {this.escapista = escapista;}

    public void setPasear(boolean pasear) {this.pasear = pasear;}

    public void setTimido(boolean timido) {this.timido = timido;}

    public void setIndependiente(boolean independiente) {this.independiente = independiente;}

    public void setJugueton(boolean jugueton) {this.jugueton = jugueton;}

    public void setCarinoso(boolean carinoso) {this.carinoso = carinoso;}

    public void setCompania(boolean compania) {this.compania = compania;}

    public void setObediente(boolean obediente) {this.obediente = obediente;}

    public void setDormilon(boolean dormilon) {this.dormilon = dormilon;}

    public void setTemperamento(boolean temperamento) {this.temperamento = temperamento;}
}
