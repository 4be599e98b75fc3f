package com.selranor.petshelter.utils;

public class FbAnalytics {
    public static class Param {
        public static final String LOCALIZACION ="localizacion";
        public static final String USER_ID = "id_usuario";
        public static final String PROTECTORA_ID ="id_protectora";
        public static final String ANIMAL_ID ="id_animal";
        public static final String SEXO = "sexo";
        public static final String SIZE = "tamaño";
        public static final String NOMBRE = "nombre";
        public static final String ESPECIE = "especie";
        public static final String INTERES ="interes";
        public static final String ESTADO ="estado";
        public static final String CIUDAD ="ciudad";
    }
    public static class Event {
        public static final String PASS_REC = "pass_recuperada";
        public static final String PASS_MOD = "pass_mod";
        public static final String USER_MOD = "usuario_mod";
        public static final String REGISTRO = "registro";
        public static final String REGISTRO_FB = "registro_fb";
        public static final String LOGIN = "login";
        public static final String LOGIN_FB = "login_fb";
        public static final String LOGOUT = "logout";
        public static final String NEED_UPDATE = "need_update";
        public static final String CLICK_UPDATE = "select_update";
        public static final String INFO = "ver_info";
        public static final String INFO_TASA ="info_tasa";

        public static final String ERROR_APADRINANDO = "error_apadrinando";
        public static final String ERROR_DONANDO = "error_donando";
        public static final String APADRINACION_REALIZADA = "apadrinacion_realizada";
        public static final String DONACION_REALIZADA = "donacion_realizada";
        public static final String BTN_APADRINAR = "btn_apadrinar";
        public static final String BTN_DONAR = "btn_donar";
        public static final String BTN_AYUDAR = "btn_ayudar";

        public static final String BTN_FAVORITO = "btn_favorito";
        public static final String BTN_FAVORITO_P = "btn_favorito_p";
        public static final String REMOVE_FAVORITO = "remove_favorito";
        public static final String REMOVE_FAVORITO_P = "remove_favorito_p";
        public static final String ADD_FAVORITO = "add_favorito";
        public static final String ADD_FAVORITO_P = "add_favorito_p";
        public static final String SUS_REALIZADA = "suscripcion_realizada";
        public static final String SUS_ANULADA = "suscripcion_anulada";
        public static final String SUS_MOD = "suscripcion_modificada";
        public static final String REANUDAR_SUS = "reanudar_suscripcion";
        public static final String ANULAR_SUS = "anular_suscripcion";
        public static final String MOD_SUS = "modificar_suscripcion";

        public static final String CLICK_SHARE = "share";
        public static final String CLICK_SHARE_P = "share_p";
        public static final String SHARED_FB = "shared_facebook";
        public static final String CANCEL_SHARE_FB = "cancel_share_facebook";
        public static final String SHARED_FB_P = "shared_facebook_p";
        public static final String CANCEL_SHARE_FB_P = "cancel_share_facebook_p";
        public static final String CLICK_SHARE_FB = "select_share_facebook";
        public static final String CLICK_SHARE_FB_P = "select_share_facebook_p";

        public static final String SHARED_TW = "shared_twitter";
        public static final String CANCEL_SHARE_TW = "cancel_share_twitter";
        public static final String SHARED_TW_P = "shared_twitter_p";
        public static final String CANCEL_SHARE_TW_P = "cancel_share_twitter_p";
        public static final String CLICK_SHARE_TW = "select_share_twitter";
        public static final String CLICK_SHARE_TW_P = "select_share_twitter_p";

        public static final String SHARED_WA = "shared_whatsapp";
        public static final String SHARED_WA_P = "shared_whatsapp_p";
        public static final String CANCEL_SHARE_WA = "cancel_share_whatsapp";
        public static final String CANCEL_SHARE_WA_P = "cancel_share_whatsapp_p";
        public static final String CLICK_SHARE_WA = "select_share_whatsapp";
        public static final String CLICK_SHARE_WA_P = "select_share_whatsapp_p";

        public static final String SHARED_EM = "shared_email";
        public static final String CANCEL_SHARE_EM = "cancel_share_email";
        public static final String SHARED_EM_P = "shared_email_p";
        public static final String CANCEL_SHARE_EM_P = "cancel_share_email_p";
        public static final String CLICK_SHARE_EM = "select_share_email";
        public static final String CLICK_SHARE_EM_P = "select_share_email_p";

        public static final String APLICAR_FILTRO = "aplicar_filtro";
        public static final String REFRESH_LISTA = "recargar_lista";
        public static final String CONTACTAR = "contactar";
        public static final String MENSAJE_ERROR = "mensaje_error";
        public static final String MENSAJE_EVIADO = "mensaje_enviado";
        public static final String MENSAJE_CANCELADO = "mensaje_cancelado";
        public static final String VER_FILTROS = "ver_filtros";
        public static final String BTN_FORM_MATCH_FILTROS ="btn_form_match_filtros";
        public static final String FORM_MATCH_SUBMITED ="form_match_enviado";
        public static final String SELECT_ANIMAL = "select_animal";
        public static final String VER_VIDEO = "ver_video";
        public static final String FICHA_ENLACE = "enlace_animal";
        public static final String VER_PROTECTORA = "select_protectora";
    }
}
