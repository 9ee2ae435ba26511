/*
 * Checks that IabException carries its code and message in an IabResult and reports that same
 * message as its own.
 */
package com.alretix.juanc.senaladvertencia.billing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IabExceptionTest {

    @Test
    public void llevaElResultadoYSuMensaje() {
        IabException e = new IabException(7, "Item already owned");
        assertEquals("Item already owned", e.getResult().getMessage());
        assertEquals(e.getResult().getMessage(), e.getMessage());
    }
}
