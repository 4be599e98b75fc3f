/*
 * Models an animal listing as read from JSON, with each field bound to its key through Gson's
 * @SerializedName. Nested inner types group the owner, health-on-delivery flags, behaviour traits,
 * medical conditions, photos and counters. Most public getters on Animal just read through to one
 * of these nested objects. Image getters turn stored photo references into full addresses on the
 * image host. Animal also translates the stored origin code into a selector position, and can
 * produce an AnimalPost seeded with its id and id_particular.
 */
package com.selranor.petshelter.models.animal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Animal implements Serializable
{
    /**
     * Owner data nested under the "propietario" key; tienePropietario tells whether it was
     * present.
     */
    public class Propietario implements Serializable
    {
        @SerializedName("nombre") private String nombre;
        @SerializedName("pais") private String pais;
        @SerializedName("provincia") private int provincia;
        @SerializedName("particular") private boolean particular;
        @SerializedName("certificado") private boolean certificado;
        @SerializedName("foto_perfil") private String foto_perfil;
        @SerializedName("id_stripe") private String id_stripe;

        public String getNombre()
        {
            return nombre;
        }

        public String getPais()
        {
            return pais;
        }

        public int getProvincia()
        {
            return provincia;
        }

        public boolean isParticular()
        {
            return particular;
        }

        public boolean tieneCertificado()
        {
            return certificado;
        }

        /**
         * Returns true when id_stripe is non-empty; id_stripe must be non-null, because isEmpty is
         * called on it directly.
         */
        public boolean tieneStripe() { return !id_stripe.isEmpty(); }

        public String getIdStripe()
        {
            return id_stripe;
        }

        /**
         * The path prefix is "u" for a private owner and "p" otherwise, and the size segment is
         * fixed at 250, e.g. particular=true with "abc" gives "u/abc/250". The sentinel "NO_PIC"
         * maps to "no_pic" regardless of particular.
         */
        public String getFotoPerfil()
        {
            String res = foto_perfil.equals("NO_PIC") ? "no_pic" : (particular ? "u" : "p") + "/" + foto_perfil + "/250";
            return "https://img.selranor.com/" + res;
        }

        /**
         * Returns the raw stored reference, including the "NO_PIC" sentinel, without building an
         * address.
         */
        public String getResPerfil() {return foto_perfil;}
    }



    @SerializedName("id") private int id;
    @SerializedName("estado") private int estado;
    @SerializedName("id_protectora") private int id_protectora;
    @SerializedName("id_voluntario") private int id_voluntario;
    @SerializedName("id_particular") private int id_particular;
    @SerializedName("especie") private int especie;
    @SerializedName("nombre") private String nombre;
    @SerializedName("fecha_nacimiento") private String fecha_nacimiento;
    @SerializedName("edad") private int edad;
    @SerializedName("sexo") private String sexo;
    @SerializedName("size") private int size;
    @SerializedName("nivel_actividad") private int nvl_actividad;
    @SerializedName("peso") private double peso;
    @SerializedName("caracteristicas") private List<String> caracteristicas;
    @SerializedName("entrega") private Entrega entrega;
    @SerializedName("comportamiento") private Comportamiento comportamiento;
    @SerializedName("otros") private Otros otros;
    @SerializedName("adopcion_conjunta") private int adopcion_conjunta;
    /**
     * Only the first element is ever exposed, through getConjunta.
     */
    @SerializedName("conjunta") private List<Conjunta> conjunta = new ArrayList<>();
    @SerializedName("fecha_protectora") private String fecha_protectora;
    @SerializedName("moneda") private int moneda;
    @SerializedName("envio") private int envio;
    @SerializedName("pais") private String pais;
    @SerializedName("provincia") private int provincia;
    @SerializedName("descripcion") private String descripcion;
    @SerializedName("requisitos") private String requisitos;
    @SerializedName("fotos") private Fotos fotos;
    /**
     * Looked up by getUrl; the map must be non-null before that call.
     */
    @SerializedName("urls") private Map<String, String> urls;
    @SerializedName("procedencia") private int procedencia;
    @SerializedName("propietario") private Propietario propietario;
    @SerializedName("particular") private boolean particular;
    @SerializedName("visible") private boolean visible;
    @SerializedName("invisible") private boolean invisible;
    @SerializedName("consultar") private boolean consultar;
    @SerializedName("validado") private int validado;
    /**
     * Also drives isConsultar: a negative rate marks the animal as "consultar", whatever the
     * consultar field holds.
     */
    @SerializedName("tasa_adopcion") private double tasa_adopcion;

    private int position;
    @SerializedName("fuente") private String fuente;
    @SerializedName("datos") private Datos datos;

    public void setId(int id) {this.id = id;}
    public int getId() {return id;}
    public int getIdProtectora() {return id_protectora;}
    public int getIdVoluntario() {return id_voluntario;}
    public String getNombre() {return nombre;}
    public int getEstado() {return estado;}
    public int getEspecie() {return especie;}
    public String getFechaNacimiento() {return fecha_nacimiento;}
    public int getEdad() {return edad;}
    public String getSexo() {return sexo;}
    public int getSize() {return size;}
    public int getNvlActividad() {return nvl_actividad;}
    public double getPeso() {return peso;}
    public String getFechaProtectora() {return fecha_protectora;}
    /**
     * For example -1.0 gives true, while 0.0 and 50.0 give false.
     */
    public boolean isConsultar() {return tasa_adopcion < 0.0;}
    public boolean isInvisible() {return this.invisible;}
    public double getTasaAdopcion() {return tasa_adopcion;}
    public int getMoneda() {return moneda;}
    public int getEnvio() {return envio;}
    public String getPais() {return pais;}
    public int getProvincia() {return provincia;}
    public String getDescripcion() {return descripcion;}
    public String getRequisitos() {return requisitos;}
    /**
     * Covers both a null list and an empty one by returning null, so callers must null-check the
     * result.
     */
    public Conjunta getConjunta() { return conjunta == null || conjunta.isEmpty() ? null : conjunta.get(0);}
    public boolean isVisible() {return this.visible;}

    /**
     * Compresses the sparse origin codes into consecutive positions: 2 maps to 0, 5–11 to 1–7,
     * 13–18 to 8–13 and 21–22 to 14–15. For example 14 gives 14-5=9. Any other code, such as 3 or
     * 12, also falls back to 0, so position 0 cannot tell 2 apart from an unknown code.
     */
    public int getProcedenciaPos()
    {
        if (procedencia == 2)
            return 0;
        else if (procedencia >= 5 && procedencia <= 11)
            return procedencia - 4;
        else if (procedencia >= 13 && procedencia <= 18)
            return procedencia - 5;
        else if (procedencia >= 21 && procedencia <= 22)
            return procedencia - 7;
        else
            return 0;
    }
    public void setEstado(int estado) {this.estado = estado;}
    public void setFuente(String fuente) {this.fuente = fuente;}
    public int getPosition() {return position;}
    public void setPosition(int position) {this.position = position;}
    public List<String> getCaracterisitcas() {return caracteristicas;}

    /**
     * validado is a three-state code (0 pending, 1 accepted, 2 denied); any other value makes
     * sinValidar, isValidado and isDenegado all false.
     */
    public boolean sinValidar() { return validado == 0;}

    public boolean isValidado() { return validado == 1;}

    public boolean isDenegado() { return validado == 2;}

    /**
     * Returns null when no entry exists under that name.
     */
    public String getUrl(String name)
    {
        return urls.get(name);
    }

    public Propietario getPropietario()
    {
        return propietario;
    }

    public boolean tienePropietario()
    {
        return propietario != null;
    }

    public boolean isParticular()
    {
        return particular;
    }

    /**
     * The entrega getters delegate to the nested object, so "entrega" must have been present or
     * they throw NullPointerException.
     */
    public boolean isVacunado()
    {
        return entrega.isVacunado();
    }

    public boolean isDesparasitado()
    {
        return entrega.isDesparasitado();
    }

    public boolean isSano()
    {
        return entrega.isSano();
    }

    public boolean isEsterilizado()
    {
        return entrega.isEsterilizado();
    }

    public boolean isIdentificado()
    {
        return entrega.isIdentificado();
    }

    public boolean isMicrochip()
    {
        return entrega.isMicrochip();
    }

    /**
     * Behaviour getters read comportamiento directly. The three ok_perros, ok_personas and
     * ok_ruidoso values are ints with more than two states, while the rest are booleans.
     */
    public int getOkPerros()
    {
        return comportamiento.ok_perros;
    }

    public int getOkPersonas()
    {
        return comportamiento.ok_personas;
    }

    public int getOkRuidoso()
    {
        return comportamiento.ok_ruidoso;
    }

    public boolean isOkGatos()
    {
        return comportamiento.ok_gatos;
    }

    public boolean isOkOtros()
    {
        return comportamiento.ok_otros;
    }

    public boolean isOkChilds()
    {
        return comportamiento.ok_childs;
    }

    public boolean isOkCoche()
    {
        return comportamiento.ok_coche;
    }

    public boolean isOkCasa()
    {
        return comportamiento.ok_casa;
    }

    public boolean isProtector()
    {
        return comportamiento.protector;
    }

    public boolean isEscapista()
    {
        return comportamiento.escapista;
    }

    public boolean isPasear()
    {
        return comportamiento.pasear;
    }

    public boolean isTimido()
    {
        return comportamiento.timido;
    }

    public boolean isIndependiente()
    {
        return comportamiento.independiente;
    }

    public boolean isCompania()
    {
        return comportamiento.compania;
    }

    public boolean isObediente()
    {
        return comportamiento.obediente;
    }

    public boolean isCarinoso()
    {
        return comportamiento.carinoso;
    }

    public boolean isJugueton()
    {
        return comportamiento.jugueton;
    }

    public boolean isDormilon()
    {
        return comportamiento.dormilon;
    }

    public boolean isTemperamento()
    {
        return comportamiento.temperamento;
    }

    /**
     * Medical flags read the nested otros object, which must be non-null.
     */
    public boolean isAlergias()
    {
        return otros.alergias;
    }

    public boolean isTratamiento()
    {
        return otros.tratamiento;
    }

    public boolean isLeishmania()
    {
        return otros.leishmania;
    }

    public boolean isInmunodeficiencia()
    {
        return otros.ind_felina;
    }

    public boolean isLeucemia()
    {
        return otros.leucemia;
    }

    public boolean isLicenciaPPP()
    {
        return otros.licencia_ppp;
    }

    /**
     * Overwrites the profile reference inside fotos, which must be non-null. The change shows in
     * getFotoPerfil, hasFotoPerfil and both URL builders.
     */
    public void setFotoPerfil(String nombre)
    {
        this.fotos.perfil = nombre;
    }

    public String getFotoPerfil()
    {
        return this.fotos.perfil;
    }

    public String getVideo()
    {
        return this.fotos.video;
    }

    /**
     * For example profile "abc" with size 500 gives the "a/abc/500" path; "NO_PIC" gives "no_pic"
     * with no size segment.
     */
    public String getImgPerfilUrl(int size)
    {
        return "https://img.selranor.com/" + (this.getFotoPerfil().equals("NO_PIC")
                ? "no_pic" : "a/" + this.getFotoPerfil() + "/" + size);
    }

    /**
     * Returns a new list each call with the profile reference at index 0, followed by the gallery.
     */
    public List<String> getFotos()
    {
        return fotos.getFotos();
    }

    /**
     * Returns the gallery list without the profile, so its index i matches index i+1 of getFotos.
     */
    public List<String> getGaleria() { return this.fotos.fotos; }

    public boolean hasFotoPerfil()
    {
        return !this.fotos.perfil.equals("NO_PIC");
    }

    /**
     * Indexes into getFotos, so 0 is the profile photo and 1 is the first gallery photo. Unlike
     * getImgPerfilUrl, no size segment is appended. An index past the end throws
     * IndexOutOfBoundsException.
     */
    public String getImgUrl(int index)
    {
        String foto = this.getFotos().get(index);
        return this.getImgUrl(foto);
    }

    private String getImgUrl(String ref)
    {
        String res = ref.equals("NO_PIC") ? "no_pic" : "a/" + ref;
        return "https://img.selranor.com/" + res;
    }

    /**
     * Counters come from the nested datos object, which must be non-null.
     */
    public int getSeguidores() {return datos.getSeguidores();}
    public int getVisitas() {return datos.getVisitas();}
    public int getContactos() {return datos.getContactos();}

    /**
     * Copies only id and id_particular. Every other AnimalPost field keeps its own default until
     * set.
     */
    public AnimalPost parseToPost()
    {
        AnimalPost post = new AnimalPost();
        post.setId(this.id);
        post.setIdParticular(this.id_particular);

        return post;
    }

    /**
     * A linked animal for joint adoption; only the first entry of the conjunta list reaches
     * callers.
     */
    public class Conjunta implements Serializable
    {
        @SerializedName("id") private int id;
        @SerializedName("nombre") private String nombre;
        @SerializedName("pais") private String pais;
        @SerializedName("provincia") private int provincia;
        @SerializedName("foto_perfil") private String foto_perfil;

        public int getId()
        {
            return id;
        }

        public String getNombre()
        {
            return nombre;
        }

        public String getPais()
        {
            return pais;
        }

        public int getProvincia()
        {
            return provincia;
        }

        public String getFotoPerfil()
        {
            // Uses the same "a/" prefix as animal photos, with a fixed 250 size.
            String res = foto_perfil.equals("NO_PIC") ? "no_pic" : "a/" + foto_perfil + "/250";
            return "https://img.selranor.com/" + res;
        }

        /**
         * The returned Animal has only its id set. Its nested objects stay null, so the getters
         * that delegate to them would throw.
         */
        public Animal toAnimal()
        {
            Animal animal = new Animal();
            animal.setId(this.id);
            return animal;
        }
    }

    private class Entrega implements Serializable
    {
        @SerializedName("vacunado") private boolean vacunado;
        @SerializedName("desparasitado") private boolean desparasitado;
        @SerializedName("sano") private boolean sano;
        @SerializedName("esterilizado") private boolean esterilizado;
        @SerializedName("identificado") private boolean identificado;
        @SerializedName("microchip") private boolean microchip;

        public boolean isVacunado()
        {
            return vacunado;
        }

        public boolean isDesparasitado()
        {
            return desparasitado;
        }

        public boolean isSano()
        {
            return sano;
        }

        public boolean isEsterilizado()
        {
            return esterilizado;
        }

        public boolean isIdentificado()
        {
            return identificado;
        }

        public boolean isMicrochip()
        {
            return microchip;
        }
    }

    /**
     * Three JSON keys differ from the field names: "ladra" feeds ok_ruidoso, "ok_niños" feeds
     * ok_childs and "facil_monta" feeds temperamento. Renaming a field does not change its key,
     * but changing the annotation does.
     */
    private class Comportamiento implements Serializable
    {
        @SerializedName("ok_perros") private int ok_perros;
        @SerializedName("ok_personas") private int ok_personas;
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
        @SerializedName("obediente") private boolean obediente;
        @SerializedName("cariñoso") private boolean carinoso;
        @SerializedName("jugueton") private boolean jugueton;
        @SerializedName("dormilon") private boolean dormilon;
        @SerializedName("facil_monta") private boolean temperamento;
    }

    private class Otros implements Serializable
    {
        @SerializedName("alergias") private boolean alergias;
        @SerializedName("tratamiento") private boolean tratamiento;
        @SerializedName("leishmania") private boolean leishmania;
        @SerializedName("ind_felina") private boolean ind_felina;
        @SerializedName("leucemia") private boolean leucemia;
        @SerializedName("licencia_ppp") private boolean licencia_ppp;
    }

    /**
     * perfil holds the profile reference or "NO_PIC", and fotos holds the gallery references.
     */
    private class Fotos implements Serializable
    {
        @SerializedName("facebook") private String facebook;
        @SerializedName("perfil") private String perfil;
        @SerializedName("video") private String video;
        @SerializedName("fotos") private List<String> fotos;

        /**
         * fotos must be non-null, because addAll throws NullPointerException on a null collection.
         */
        public List<String> getFotos()
        {
            List<String> todas = new ArrayList<>();
            todas.add(perfil);
            todas.addAll(fotos);
            return todas;
        }
    }

    private class Datos implements Serializable
    {
        @SerializedName("visitas") private int visitas;
        @SerializedName("seguidores") private int seguidores;
        @SerializedName("contactos") private int contactos;

        public int getSeguidores() {return this.seguidores;}
        public int getVisitas() {return this.visitas;}
        public int getContactos() {return this.contactos;}
    }
}
