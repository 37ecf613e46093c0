package com.hp.HpPanDev.SanDevice;

//--------------------------------------------------------------------
//  Raised when a device's log entry can't be made or written out.
//--------------------------------------------------------------------

public class DeviceException extends Exception
{
}
