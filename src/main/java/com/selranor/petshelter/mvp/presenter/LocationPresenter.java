/*
 * Builds country and province pick lists from two bundled JSON files and keeps the view's
 * selection in step. The country file maps codes to names. The province file maps each code to an
 * array of names, and a province's id is its 1-based position in that array. init must run first:
 * it loads and sorts the countries, then setProvincias fills the provinces and tells the view what
 * to select. The static helpers re-read the same files to turn a stored code and province id into
 * display text.
 */
package com.selranor.petshelter.mvp.presenter;

import android.content.Context;

import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Pais;
import com.selranor.petshelter.models.Provincia;
import com.selranor.petshelter.mvp.interfaces.LocationMVP;
import com.selranor.petshelter.utils.Json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationPresenter implements LocationMVP.Presenter{
	private LocationMVP.View mView;
	private Context mContext;
	private String filePais;
	private String fileProvincia;
	private List<Pais> listaPaises;
	private List<Provincia> listaProvincias;
	private Pais pais;
	private Provincia provincia;
	private String refPais;
	private int intProvincia;
	private int posProvincia;

	public LocationPresenter(LocationMVP.View view, Context context){
		mContext = context;
		filePais = Json.loadJsonFile(mContext, mContext.getString(R.string.json_paises));
		fileProvincia = Json.loadJsonFile(mContext, mContext.getString(R.string.json_provincias));
		listaPaises = new ArrayList<>();
		listaProvincias = new ArrayList<>();
		mView = view;
	}


	@Override
	public void init(String refPais, int intProvincia) {
		// A missing, empty or "--" country falls back to ES with no province chosen.
		if(refPais == null || refPais.equals("--") || refPais.isEmpty()){
			refPais = "ES";
			intProvincia = 0;
		}
		this.refPais = refPais;
		this.intProvincia = intProvincia;

		try {
			JSONObject filePaises = new JSONObject(filePais);
			Iterator<?> keys = filePaises.keys();
			while (keys.hasNext()){
				String key = (String)keys.next();
				String nombre = filePaises.getString(key);
				Pais pais = new Pais(key, nombre);
				// The selected country is captured by code while reading, and its index is looked
				// up only after sorting.
				if(key.equals(this.refPais)){
					this.pais = pais;
				}
				listaPaises.add(pais);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Collections.sort(listaPaises);
		setProvincias(this.refPais);
		mView.setPais(listaPaises.indexOf(this.pais));
	}

	@Override
	public List<Pais> getPaises() {
		return listaPaises;
	}

	@Override
	public void setPais(String refPais) {
		for(Pais nuevo : listaPaises){
			if(nuevo.getId().equals(refPais)){
				// Choosing a different country resets the province selection to position 0.
				// Choosing the current country again keeps it.
				if(nuevo != pais){
					intProvincia = 0;
					posProvincia = 0;
				}
				pais = nuevo;
				setProvincias(refPais);
				mView.setPais(listaPaises.indexOf(pais));
				break;
			}
		}
	}

	@Override
	public void setPais(Pais nuevo) {
		// Compares against the code the view currently reports, not against the stored pais field.
		if(!mView.getPais().equals(nuevo.getId())){
			intProvincia = 0;
			posProvincia = 0;
		}
		refPais = nuevo.getId();
		this.pais = nuevo;
		setProvincias(nuevo.getId());
	}

	@Override
	public void setProvincias(String pais) {
		listaProvincias.clear();
		try {
			JSONObject jProv = new JSONObject(fileProvincia);
			JSONArray jprovincias = jProv.getJSONArray(pais);
			for(int i = 0; i < jprovincias.length(); i++){
				// Ids are 1-based array positions, so intProvincia 3 sets posProvincia to 2, which
				// is the third name. If no id matches, posProvincia keeps its previous value.
				Provincia provincia = new Provincia(i+1,jprovincias.getString(i),pais);
				listaProvincias.add(provincia);
				if(i+1 == intProvincia){
					posProvincia = i;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// posProvincia indexes the list in file order, and the same index is passed to the view
		// after sorting.
		this.provincia = listaProvincias.get(posProvincia);
		Collections.sort(listaProvincias);
		mView.setProvincia(listaProvincias, posProvincia);
	}

	public static String getLocalizacion(Context context, String refPais, int intProvincia){
		String filePais = Json.loadJsonFile(context, context.getString(R.string.json_paises));
		String fileProvincia = Json.loadJsonFile(context, context.getString(R.string.json_provincias));
		try {
			JSONObject jPais = new JSONObject(filePais);
			String pais = jPais.getString(refPais);
			JSONObject jProv = new JSONObject(fileProvincia);
			JSONArray jprovincias = jProv.getJSONArray(refPais);
			// intProvincia is 1-based. A missing country code or an out-of-range id throws
			// JSONException and yields the "desconocido" string.
			String provincia = jprovincias.getString(intProvincia-1);
			return provincia + ", " + pais;
		} catch (JSONException e) {
			e.printStackTrace();
			return context.getString(R.string.desconocido);
		}
	}

	public static String getProvincia(Context context, String refPais, int intProvincia){
		String fileProvincia = Json.loadJsonFile(context, context.getString(R.string.json_provincias));
		try {
			JSONObject jProv = new JSONObject(fileProvincia);
			JSONArray jprovincias = jProv.getJSONArray(refPais);
			return jprovincias.getString(intProvincia-1);
		} catch (JSONException e) {
			e.printStackTrace();
			return context.getString(R.string.desconocido);
		}
	}
}
