/*
 * Holds a province's numeric id, name and country reference. It sorts by id and shows its name as
 * its text.
 */
package com.selranor.petshelter.models;

public class Provincia implements Comparable<Provincia> {
    private int id;
    private String nombre;
    private String pais;

    public Provincia(int id, String nombre, String pais) {
        this.id = id;
        this.nombre = nombre;
        this.pais = pais;
    }

    public int getId() {
        return id;
    }

    @Override
    public int compareTo(Provincia otra) {
        // Orders by numeric id rather than by name, so a sorted list follows id order: ids 3, 1, 2
        // sort as 1, 2, 3 whatever their names.
        return Integer.compare(id, otra.id);
    }

    @Override
    public String toString() {
        return nombre;
    }
}
