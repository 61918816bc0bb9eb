/*
 * Declares no methods; ColorWheelView takes an instance of it in its constructor.
 */
package com.obrovel.scribe;

public interface ColorPickListener
{
}
