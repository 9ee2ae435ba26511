/*
 * Holds one link entry with a name, a URL and an image URL. Its empty constructor and getters let
 * Firebase's DataSnapshot.getValue fill it from a database record.
 */
package com.alretix.juanc.senaladvertencia.linkapps;

public class Enlaces {

    String nombre;
    String link;
    String imagen;

    public Enlaces() {

    }

    /**
     * The arguments come in the order link, name, image, which is not the order of the fields.
     */
    public Enlaces(String link, String nombre, String imagen) {
        this.nombre = nombre;
        this.link = link;
        this.imagen = imagen;

    }

    public String getNombre() {
        return nombre;
    }

    public String getLink() {
        return link;
    }

    public String getImagen() {
        return imagen;
    }

    @Override
    public String toString() {
        return "Lenguaje{" +
                ", nombre='" + nombre + '\'' +
                ", url='" + link + '\'' +
                ", imagen='" + imagen + '\'' +
                '}';
    }
}
