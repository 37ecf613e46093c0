// STAND-IN: a plain stand-in for the JCore framework's ComponentInfo, which can't be had here.
// The host hands one to each component's initialize; nothing here reads it.
package com.hp.jcore.framework;

public class ComponentInfo
{
}
