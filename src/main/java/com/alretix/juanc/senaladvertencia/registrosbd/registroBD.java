/*
 * Holds a single string record, set by the constructor and read with getRegistro. The empty
 * constructor leaves it null.
 */
package com.alretix.juanc.senaladvertencia.registrosbd;

public class registroBD {

    String registro;

    public registroBD(){}

    public registroBD(String registro){
        this.registro=registro;
    }

    public String getRegistro(){
        return registro;
    }

    @Override
    public String toString() {
        return "Lenguaje{" +
                ", registro='" + registro + '\'' +
                '}';
    }
}
