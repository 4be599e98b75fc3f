/*
 * Maps one animal record to and from JSON through Gson, using @SerializedName keys that sometimes
 * differ from the Java field names. On the read side, stored photo tokens become image-host URLs,
 * a gallery is built with the profile photo first and the fotos entries after it, and counters are
 * pulled out of the datos map. On the write side, plain setters and three base64 photo holders
 * (foto_app, fotos_app, nuevas_fotos_app) are filled before serialization. procedencia keeps a
 * wire code that getProcedenciaPos and setProcedencia translate to and from a zero-based list
 * position, validado encodes a three-way review state, and owner details arrive in the nested
 * Propietario type.
 */
package com.selranor.petshelter.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnimalOld implements Serializable {
    /**
     * Kept as text but read through Integer.valueOf in getIdProtectora, so it must hold numeric
     * text such as "42" when read; id_voluntario below follows the same rule.
     */
    @SerializedName("id_protectora")
    private String id_protectora;

    @SerializedName("id_voluntario")
    private String id_voluntario;

    @SerializedName("id_particular")
    private int id_particular;

    @SerializedName("id")
    private int id;

    @SerializedName("estado")
    private int estado;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("especie")
    private int especie;

    @SerializedName("fecha_nacimiento")
    private String fecha_nacimiento;

    @SerializedName("particular")
    private boolean particular;

    @SerializedName("edad")
    private int edad;

    @SerializedName("sexo")
    private String sexo;

    @SerializedName("size")
    private int size;

    /**
     * The JSON key is nivel_actividad while the Java field and its accessors use nvl_actividad.
     */
    @SerializedName("nivel_actividad")
    private int nvl_actividad;

    @SerializedName("peso")
    private double peso;

    @SerializedName("fecha_protectora")
    private String fecha_protectora;

    @SerializedName("consultar")
    private boolean consultar;

    /**
     * The sign of this value drives isConsultar: -1 reads as consultar, while 0 or 50.0 do not.
     */
    @SerializedName("tasa_adopcion")
    private double tasa_adopcion;

    @SerializedName("moneda")
    private int moneda;

    @SerializedName("envio")
    private int envio;

    /**
     * Holds the wire code (2, 5..11, 13..18 or 21..22), never the list position; the two
     * conversion methods below translate between them.
     */
    @SerializedName("procedencia")
    private int procedencia;

    @SerializedName("adopcion_conjunta")
    private int adopcion_conjunta;

    /**
     * Starts as an empty list, but an explicit JSON null replaces it with null, which is why
     * getConjunta checks for both.
     */
    @SerializedName("conjunta")
    private List<AnimalOld> conjunta = new ArrayList<>();

    @SerializedName("fuente")
    private String fuente;

    @SerializedName("pais")
    private String pais;

    @SerializedName("provincia")
    private int provincia;

    @SerializedName("visible")
    private boolean visible;

    @SerializedName("descripcion")
    private String descripcion;

    @SerializedName("requisitos")
    private String requisitos;

    @SerializedName("comportamiento")
    private List<String> comportamiento;

    @SerializedName("tratamiento")
    private boolean tratamiento;

    @SerializedName("alergias")
    private boolean alergias;

    @SerializedName("microchip")
    private boolean microchip;

    @SerializedName("identificado")
    private boolean identificado;

    @SerializedName("leishmania")
    private boolean leishmania;

    /**
     * The JSON key is ind_felina, stored under the field name inmunodeficiencia.
     */
    @SerializedName("ind_felina")
    private boolean inmunodeficiencia;

    @SerializedName("leucemia")
    private boolean leucemia;

    @SerializedName("licencia_ppp")
    private boolean licenciaPPP;

    @SerializedName("vacunado")
    private boolean vacunado;

    @SerializedName("desparasitado")
    private boolean desparasitado;

    @SerializedName("sano")
    private boolean sano;

    @SerializedName("esterilizado")
    private boolean esterilizado;

    @SerializedName("ok_perros")
    private int ok_perros;

    @SerializedName("ok_personas")
    private int ok_personas;

    /**
     * The JSON key ladra is read into the int field ok_ruidoso.
     */
    @SerializedName("ladra")
    private int ok_ruidoso;

    @SerializedName("ok_gatos")
    private boolean ok_gatos;

    @SerializedName("ok_otros")
    private boolean ok_otros;

    /**
     * The key contains a non-ASCII letter and must match the JSON byte for byte; the Java field
     * uses ok_childs instead.
     */
    @SerializedName("ok_niños")
    private boolean ok_childs;

    @SerializedName("ok_coche")
    private boolean ok_coche;

    @SerializedName("ok_casa")
    private boolean ok_casa;

    @SerializedName("protector")
    private boolean protector;

    @SerializedName("escapista")
    private boolean escapista;

    @SerializedName("pasear")
    private boolean pasear;

    @SerializedName("timido")
    private boolean timido;

    @SerializedName("independiente")
    private boolean independiente;

    /**
     * JSON key compañia with the accented letter; the field drops it, as carinoso does below.
     */
    @SerializedName("compañia")
    private boolean compania;

    @SerializedName("obediente")
    private boolean obediente;

    @SerializedName("cariñoso")
    private boolean carinoso;

    @SerializedName("jugueton")
    private boolean jugueton;

    @SerializedName("dormilon")
    private boolean dormilon;

    /**
     * The JSON key facil_monta is stored under temperamento and exposed by isTemperamento.
     */
    @SerializedName("facil_monta")
    private boolean temperamento;

    /**
     * Free-text tags that tiene scans by substring.
     */
    @SerializedName("otros")
    private List<String> otros;

    /**
     * getUrl looks entries up by key and returns null for a key that is absent; the map itself
     * must be present.
     */
    @SerializedName("urls")
    private Map<String, String> urls;

    /**
     * Counters read by getSeguidores, getVisitas and getContactos; each value is unboxed to int,
     * so a missing key throws NullPointerException.
     */
    @SerializedName("datos")
    private Map<String, Integer> datos;

    public String getUrl(String key) {
        return urls.get(key);
    }

    /**
     * Either the sentinel "NO_PIC" or a token placed into the image path; every URL builder and
     * hasFotoPerfil call equals on it, so it must not be null.
     */
    @SerializedName("foto_perfil")
    private String foto_perfil;

    /**
     * JSON key fotos; these tokens follow the profile photo in getGaleria.
     */
    @SerializedName("fotos")
    private List<String> fotos_perfil;

    /**
     * JSON key foto_app, filled with a base64 image by setFotoPerfilBase64 for upload.
     */
    @SerializedName("foto_app")
    private String foto_perfil_app;

    /**
     * Base64 images queued for upload under fotos_app; only setFotoBase64 and clearFotos change
     * it.
     */
    @SerializedName("fotos_app")
    private List<String> fotos_app = new ArrayList<>();

    /**
     * Base64 images sent under nuevas_fotos_app; addNuevaFotoBase64 only appends, and no member
     * shown empties it.
     */
    @SerializedName("nuevas_fotos_app")
    private List<String> nuevas_fotos = new ArrayList<>();

    private Foto fotoPerfil;
    private List<Foto> fotos_guardar;

    public void setFotoPerfilBase64(String fotoBase64){
        foto_perfil_app = fotoBase64;
    }

    /**
     * Swaps in a fresh list, so later setFotoBase64 calls start from zero instead of adding to
     * earlier images.
     */
    public void clearFotos(){
        fotos_app = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so calling it three times queues three images in call order.
     */
    public void setFotoBase64(String item) {
        fotos_app.add(item);
    }

    public void addNuevaFotoBase64(String item) {
        nuevas_fotos.add(item);
    }

    public void setFotoPerfil(String path){
        foto_perfil = path;
    }

    /**
     * With token "k9" and size 500 the path is "a/k9/500"; with "NO_PIC" it is "no_pic" and size
     * is ignored.
     */
    public String getImgPerfilUrl(int size) {
        String folder=foto_perfil.equals("NO_PIC") ? "no_pic" : "a/"+foto_perfil+"/"+size;
        return "https://img.petshelter.example/"+folder;
    }

    public List<String> getFotos() {
        return fotos_perfil;
    }

    /**
     * Position 0 is the profile photo and position 1 the first fotos entry; a position at or past
     * getNumFotos throws IndexOutOfBoundsException.
     */
    public String getImgUrl(int pos){
        return getImgUrl(getGaleria().get(pos));
    }

    /**
     * Unlike the profile URL, no size segment is added, so "x" becomes "a/x"; the no_pic choice
     * looks at foto_perfil, not at path.
     */
    private String getImgUrl(String path){
        String folder=foto_perfil.equals("NO_PIC") ? "no_pic" : "a/"+path;
        return "https://img.petshelter.example/"+folder;
    }

    /**
     * Always at least 1 because the profile slot is counted even when it is "NO_PIC"; with two
     * fotos entries this returns 3.
     */
    public int getNumFotos(){
        return getGaleria().size();
    }

    public boolean hasFotoPerfil(){
        return !foto_perfil.equals("NO_PIC");
    }

    public String getFotoPerfil(){
        return foto_perfil;
    }

    /**
     * Builds a new list on every call, so edits to the result never reach the object; fotos must
     * be non-null or addAll throws.
     */
    public List<String> getGaleria(){
        List<String> galeria=new ArrayList<>();
        galeria.add(foto_perfil);
        galeria.addAll(getFotos());
        return galeria;
    }

    public int getSeguidores() {
        return datos.get("seguidores");
    }

    public int getVisitas() {
        return datos.get("visitas");
    }

    public int getContactos() {
        return datos.get("contactos");
    }

    /**
     * Null when the JSON carries no propietario; check tienePropietario before calling
     * getPropietario's members.
     */
    @SerializedName("propietario")
    private Propietario propietario;

    /**
     * An inner, non-static class, so each instance is tied to the enclosing AnimalOld.
     */
    public class Propietario implements Serializable {
        @SerializedName("particular")
        private boolean particular;

        @SerializedName("nombre")
        private String nombre;

        @SerializedName("foto_perfil")
        private String foto_perfil;

        @SerializedName("pais")
        private String pais;

        @SerializedName("provincia")
        private int provincia;

        @SerializedName("certificado")
        private boolean certificado;

        @SerializedName("id_stripe")
        private String id_stripe;

        public String getNombre() {
            return nombre;
        }

        public String getPais() {
            return pais;
        }

        public int getProvincia() {
            return provincia;
        }

        public boolean isParticular() {
            return particular;
        }

        public boolean tieneCertificado(){
            return certificado;
        }

        /**
         * True for any non-empty id; an empty string gives false and a null id throws
         * NullPointerException.
         */
        public boolean tieneStripe(){
            return !id_stripe.isEmpty();
        }

        public String getIdStripe(){
            return id_stripe;
        }

        public String getFotoPerfil() {
            // Individuals use the "u" folder and others "p", at a fixed size of 250: particular
            // with token "x" gives "u/x/250".
            String location = particular ? "u" : "p";
            String folder=foto_perfil.equals("NO_PIC") ? "no_pic" : location+"/"+foto_perfil+"/"+"250";
            return "https://img.petshelter.example/"+folder;
        }

        /**
         * Returns the raw token, without the URL building of getFotoPerfil.
         */
        public String getResPerfil() {
            return foto_perfil;
        }

    }

    public Propietario getPropietario() {
        return propietario;
    }

    public boolean tienePropietario(){
        return propietario!=null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * "42" gives 42; null or non-numeric text throws NumberFormatException.
     */
    public int getIdProtectora() {
        return Integer.valueOf(id_protectora);
    }

    /**
     * Takes no value: it only clears the id to null.
     */
    public void setIdProtectora() {
        this.id_protectora = null;
    }

    public int getIdVoluntario() {
        return Integer.valueOf(id_voluntario);
    }

    public void setIdVoluntario() {
        this.id_voluntario = null;
    }

    public void setIdParticular(int id_particular) {
        this.id_particular = id_particular;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public int getEspecie() {
        return especie;
    }

    public void setEspecie(int especie) {
        this.especie = especie;
    }

    public String getFechaNacimiento() {
        return fecha_nacimiento;
    }

    public void setFechaNacimiento(String fecha_nacimiento) {
        this.fecha_nacimiento = fecha_nacimiento;
    }

    public boolean isParticular() {
        return particular;
    }

    public int getEdad() {
        return edad;
    }

    public void setEdad(int edad) {
        this.edad = edad;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getNvlActividad() {
        return nvl_actividad;
    }

    public void setNvlActividad(int nvl_actividad) {
        this.nvl_actividad = nvl_actividad;
    }

    public double getPeso() {
        return peso;
    }

    public void setPeso(double peso) {
        this.peso = peso;
    }

    public String getFechaProtectora() {
        return fecha_protectora;
    }

    public void setFechaProtectora(String fecha_protectora) {
        this.fecha_protectora = fecha_protectora;
    }

    public boolean isConsultar() {
        // una tasa negativa indica "consultar"
        return tasa_adopcion<0;
    }

    /**
     * Sets the field Gson writes under consultar; isConsultar reads only tasa_adopcion, so a
     * negative rate is what makes it true.
     */
    public void setConsultar(boolean consultar) {
        this.consultar = consultar;
    }

    public double getTasaAdopcion() {
        return tasa_adopcion;
    }

    public void setTasaAdopcion(double tasa_adopcion) {
        this.tasa_adopcion = tasa_adopcion;
    }

    public int getMoneda() {
        return moneda;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public int getEnvio() {
        return envio;
    }

    public void setEnvio(int envio) {
        this.envio = envio;
    }

    public int getProcedencia() {
        return procedencia;
    }

    // Convierte el código de procedencia en la posición de la lista (inverso de setProcedencia)
    public int getProcedenciaPos() {
        // 2 gives 0, 5..11 give 1..7, 13..18 give 8..13, 21..22 give 14..15. Codes outside these
        // ranges also give 0, the same as code 2.
        if(procedencia==2) return 0;
        else if(procedencia>=5 && procedencia<=11) return procedencia-4;
        else if(procedencia>=13 && procedencia<=18) return procedencia-5;
        else if(procedencia>=21 && procedencia<=22) return procedencia-7;
        return 0;
    }

    /**
     * Inverse of getProcedenciaPos: 0 stores 2, 1..7 store 5..11, 8..13 store 13..18, 14..15 store
     * 21..22; position 9 stores 14, which reads back as 9. Positions outside 0..15 leave the
     * stored code unchanged.
     */
    public void setProcedencia(int procedencia) {
        if(procedencia==0) this.procedencia=2;
        else if(procedencia>=1 && procedencia<=7) this.procedencia=procedencia+4;
        else if(procedencia>=8 && procedencia<=13) this.procedencia=procedencia+5;
        else if(procedencia>=14 && procedencia<=15) this.procedencia=procedencia+7;
    }

    public int getAdopcionConjunta() {
        return adopcion_conjunta;
    }

    public void setAdopcionConjunta(int adopcion_conjunta) {
        this.adopcion_conjunta = adopcion_conjunta;
    }

    /**
     * Exposes only the first partner, and returns null for both a missing and an empty list.
     */
    public AnimalOld getConjunta() {
        if(conjunta==null || conjunta.isEmpty()) return null;
        return conjunta.get(0);
    }

    public String getFuente() {
        return fuente;
    }

    public void setFuente(String fuente) {
        this.fuente = fuente;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public int getProvincia() {
        return provincia;
    }

    public void setProvincia(int provincia) {
        this.provincia = provincia;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getRequisitos() {
        return requisitos;
    }

    public void setRequisitos(String requisitos) {
        this.requisitos = requisitos;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<String> getComportamiento() {
        return comportamiento;
    }

    public void setComportamiento(List<String> comportamiento) {
        this.comportamiento = comportamiento;
    }

    public boolean isVacunado() {
        return vacunado;
    }

    public void setVacunado(boolean vacunado) {
        this.vacunado = vacunado;
    }

    public boolean isDesparasitado() {
        return desparasitado;
    }

    public void setDesparasitado(boolean desparasitado) {
        this.desparasitado = desparasitado;
    }

    public boolean isSano() {
        return sano;
    }

    public void setSano(boolean sano) {
        this.sano = sano;
    }

    public boolean isEsterilizado() {
        return esterilizado;
    }

    public void setEsterilizado(boolean esterilizado) {
        this.esterilizado = esterilizado;
    }

    public boolean isIdentificado() {
        return identificado;
    }

    public void setIdentificado(boolean identificado) {
        this.identificado = identificado;
    }

    public boolean isMicrochip() {
        return microchip;
    }

    public void setMicrochip(boolean microchip) {
        this.microchip = microchip;
    }

    public boolean isAlergias() {
        return alergias;
    }

    public void setAlergias(boolean alergias) {
        this.alergias = alergias;
    }

    public boolean isTratamiento() {
        return tratamiento;
    }

    public void setTratamiento(boolean tratamiento) {
        this.tratamiento = tratamiento;
    }

    public boolean isLeishmania() {
        return leishmania;
    }

    public void setLeishmania(boolean leishmania) {
        this.leishmania = leishmania;
    }

    public boolean isInmunodeficiencia() {
        return inmunodeficiencia;
    }

    public void setInmunodeficiencia(boolean inmunodeficiencia) {
        this.inmunodeficiencia = inmunodeficiencia;
    }

    public boolean isLeucemia() {
        return leucemia;
    }

    public void setLeucemia(boolean leucemia) {
        this.leucemia = leucemia;
    }

    public boolean isLicenciaPPP() {
        return licenciaPPP;
    }

    public void setLicenciaPPP(boolean licenciaPPP) {
        this.licenciaPPP = licenciaPPP;
    }

    public void setOkPerros(int ok_perros) {
        this.ok_perros = ok_perros;
    }

    public void setOkPersonas(int ok_personas) {
        this.ok_personas = ok_personas;
    }

    public void setOkRuidoso(int ok_ruidoso) {
        this.ok_ruidoso = ok_ruidoso;
    }

    public int getOkPerros() {
        return ok_perros;
    }

    public int getOkPersonas() {
        return ok_personas;
    }

    public int getOkRuidoso() {
        return ok_ruidoso;
    }

    public void setOkGatos(boolean ok_gatos) {
        this.ok_gatos = ok_gatos;
    }

    public boolean isOkGatos() {
        return ok_gatos;
    }

    public void setOkOtros(boolean ok_otros) {
        this.ok_otros = ok_otros;
    }

    public boolean isOkOtros() {
        return ok_otros;
    }

    public void setOkChilds(boolean ok_childs) {
        this.ok_childs = ok_childs;
    }

    public boolean isOkChilds() {
        return ok_childs;
    }

    public void setOkCoche(boolean ok_coche) {
        this.ok_coche = ok_coche;
    }

    public boolean isOkCoche() {
        return ok_coche;
    }

    public void setOkCasa(boolean ok_casa) {
        this.ok_casa = ok_casa;
    }

    public boolean isOkCasa() {
        return ok_casa;
    }

    public void setProtector(boolean protector) {
        this.protector = protector;
    }

    public boolean isProtector() {
        return protector;
    }

    public void setEscapista(boolean escapista) {
        this.escapista = escapista;
    }

    public boolean isEscapista() {
        return escapista;
    }

    public void setPasear(boolean pasear) {
        this.pasear = pasear;
    }

    public boolean isPasear() {
        return pasear;
    }

    public void setTimido(boolean timido) {
        this.timido = timido;
    }

    public boolean isTimido() {
        return timido;
    }

    public void setIndependiente(boolean independiente) {
        this.independiente = independiente;
    }

    public boolean isIndependiente() {
        return independiente;
    }

    public void setCompania(boolean compania) {
        this.compania = compania;
    }

    public boolean isCompania() {
        return compania;
    }

    public void setObediente(boolean obediente) {
        this.obediente = obediente;
    }

    public boolean isObediente() {
        return obediente;
    }

    public void setCarinoso(boolean carinoso) {
        this.carinoso = carinoso;
    }

    public boolean isCarinoso() {
        return carinoso;
    }

    public void setJugueton(boolean jugueton) {
        this.jugueton = jugueton;
    }

    public boolean isJugueton() {
        return jugueton;
    }

    public void setDormilon(boolean dormilon) {
        this.dormilon = dormilon;
    }

    public boolean isDormilon() {
        return dormilon;
    }

    public void setTemperamento(boolean temperamento) {
        this.temperamento = temperamento;
    }

    public boolean isTemperamento() {
        return temperamento;
    }

    /**
     * No annotation and no other reader in this class; callers store and read it through the two
     * accessors.
     */
    private int position;
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position=position;
    }

    /**
     * Matches by substring after trimming each entry, so "gato" is found inside "gatos"; an empty
     * list gives false, and a null list throws.
     */
    public boolean tiene(String texto) {
        for (String item : otros) {
            if (item.trim().contains(texto)) return true;
        }
        return false;
    }

    /**
     * validado 0 means pending, 1 validated, 2 denied; any other value makes all three checks
     * false.
     */
    public boolean sinValidar(){
        return validado==0;
    }

    public boolean isValidado(){
        return validado==1;
    }

    public boolean isDenegado(){
        return validado==2;
    }

    /**
     * A missing key leaves the int at 0, which sinValidar reports as pending.
     */
    @SerializedName("validado")
    private int validado;

    @Override
    public String toString() {
        // Prints only a subset of the fields, labelled "Animal".
        return "Animal{" + "nombre='" + nombre + '\'' + ", estado=" + estado + ", especie=" + especie + ", fecha_nacimiento='" + fecha_nacimiento + '\'' + ", sexo='" + sexo + '\'' + ", moneda=" + moneda + ", procedencia=" + procedencia + '}';
    }
}
