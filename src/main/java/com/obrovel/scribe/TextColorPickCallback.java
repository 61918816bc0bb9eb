/*
 * Declares no methods; TextColorWheelView takes an instance of it in its constructor.
 */
package com.obrovel.scribe;

public interface TextColorPickCallback
{
}
