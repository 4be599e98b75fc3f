/*
 * Declares the country and province picker. The presenter gives the list of Pais and loads
 * provinces for a country string. The view gets the province list and the position to select in
 * it.
 */
package com.selranor.petshelter.mvp.interfaces;

import android.content.Context;

import com.selranor.petshelter.models.Pais;
import com.selranor.petshelter.models.Provincia;

import java.util.List;

public interface LocationMVP {

    interface View {

        String getPais();

        void setProvincia(List<Provincia> provinciaList, int position);

        Context getContext();

        void setPais(int position);
    }

    interface Presenter {
        void setProvincias(String pais);

        void init(String pais, int provincia);

        List<Pais> getPaises();

        void setPais(String pais);

        /**
         * An overload of setPais(String) that takes a Pais object instead.
         */
        void setPais(Pais pais);
    }
}
