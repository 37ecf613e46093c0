/*
 * Serves remote calls on one log entry: the RMI runtime hands each incoming call to dispatch,
 * which turns the call's operation number or method hash into an index from 0 to 30. Dispatch then
 * reads any Locale or TimeZone argument, invokes the matching accessor on the entry and writes its
 * return value to the result stream. The switch cases, the hash table and the operations array
 * share one index order, alphabetical by method signature, so the same position in each describes
 * the same method. The class keeps no per-call state; only the two static tables are shared.
 */
package com.hp.PanDevice.LogDB;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Has no instance fields, so concurrent dispatches on the same skeleton share nothing but the two
 * static final tables.
 */
public final class LogDBEntry_Skel
	implements Skeleton
{

	/**
	 * A method can be named in two ways. A negative opnum means the hash alone picks the method,
	 * while a nonnegative opnum is used directly but only after the hash matches interfaceHash.
	 * Exceptions thrown by the entry's own methods are not caught and leave dispatch unchanged;
	 * only stream failures are wrapped, as UnmarshalException while reading arguments and
	 * MarshalException while writing results.
	 */
	public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
		throws Exception
	{
		// A negative operation number means the method is identified by its hash
		if(opnum < 0)
		{
			// Each known hash maps to one fixed index, the same position its signature holds in
			// the operations array; for example the hash on this line yields 0, which case 0
			// serves as getControllerTimeStamp. An unknown hash throws before the remote object is
			// touched. A method added to the interface needs a new hash here, a new case and a new
			// array entry at the same index.
			if(hash == -4234592108958428021L)
				opnum = 0;
			else
			if(hash == -4143628698011877429L)
				opnum = 1;
			else
			if(hash == 511795587988093223L)
				opnum = 2;
			else
			if(hash == 5487998827863327821L)
				opnum = 3;
			else
			if(hash == -6714948589932746996L)
				opnum = 4;
			else
			if(hash == -300421190148318780L)
				opnum = 5;
			else
			if(hash == -4266927985160651013L)
				opnum = 6;
			else
			if(hash == 6446681196904857479L)
				opnum = 7;
			else
			if(hash == -135260935753847470L)
				opnum = 8;
			else
			if(hash == -4117012184222282174L)
				opnum = 9;
			else
			if(hash == -648195567961206055L)
				opnum = 10;
			else
			if(hash == -2004577389195136596L)
				opnum = 11;
			else
			if(hash == 6351835297132011382L)
				opnum = 12;
			else
			if(hash == -6950571541642262637L)
				opnum = 13;
			else
			if(hash == -8444552397113387260L)
				opnum = 14;
			else
			if(hash == -1198284585249536176L)
				opnum = 15;
			else
			if(hash == -3819285974001555130L)
				opnum = 16;
			else
			if(hash == 2926264423301272142L)
				opnum = 17;
			else
			if(hash == 1618132215027560866L)
				opnum = 18;
			else
			if(hash == 1940813081972263825L)
				opnum = 19;
			else
			if(hash == -8067459880763296524L)
				opnum = 20;
			else
			if(hash == 1988158812047417286L)
				opnum = 21;
			else
			if(hash == -977228625816646235L)
				opnum = 22;
			else
			if(hash == 8701758792174710225L)
				opnum = 23;
			else
			if(hash == -6568942732770909302L)
				opnum = 24;
			else
			if(hash == -543833784274200400L)
				opnum = 25;
			else
			if(hash == 4826668838603334852L)
				opnum = 26;
			else
			if(hash == -5784137692275148699L)
				opnum = 27;
			else
			if(hash == -7030183335631564859L)
				opnum = 28;
			else
			if(hash == -8081107751519807347L)
				opnum = 29;
			else
			if(hash == 6476983696029365543L)
				opnum = 30;
			else
				throw new UnmarshalException("invalid method hash");
		} else
		if(hash != interfaceHash)
			throw new SkeletonMismatchException("interface hash mismatch");
		// The cast fails with ClassCastException for any other remote class; it happens after the
		// method is resolved but before any argument is read.
		LogDBEntry entry = (LogDBEntry)remote;
		// Every case keeps the same order: read arguments if any, release the input stream, call
		// the entry, then open the result stream and write the value, so a failing entry method
		// leaves no result stream opened.
		switch(opnum)
		{
		case 0:
		{
			// getControllerTimeStamp takes no arguments, so the input stream is released at once
			// without reading.
			call.releaseInputStream();
			long controllerTimeStamp = entry.getControllerTimeStamp();
			try
			{
				// Passing true marks a normal return; it is only requested after the entry method
				// has returned, so an exception from the entry never reaches this point.
				java.io.ObjectOutput out = call.getResultStream(true);
				// A primitive long is written with writeLong, so the receiving side must read it
				// back with readLong rather than readObject.
				out.writeLong(controllerTimeStamp);
			}
			catch(IOException e)
			{
				// Only I/O failures while writing are wrapped here, with the original exception
				// kept as the cause.
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 1:
		{
			call.releaseInputStream();
			String count = entry.getCount();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				// Strings, and the Date in case 3, are written as objects with writeObject, while
				// int and long results in other cases use writeInt and writeLong.
				out.writeObject(count);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 2:
		{
			call.releaseInputStream();
			String dateStr = entry.getDateStr();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(dateStr);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 3:
		{
			call.releaseInputStream();
			// getDateTime returns a Date, which crosses as a serialized object like the strings.
			Date dateTime = entry.getDateTime();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(dateTime);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 4:
		{
			call.releaseInputStream();
			String deviceName = entry.getDeviceName();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(deviceName);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 5:
		{
			call.releaseInputStream();
			int deviceSequence = entry.getDeviceSequence();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				// The int results of cases 5, 14, 16, 17 and 28 are all written as raw ints.
				out.writeInt(deviceSequence);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 6:
		{
			call.releaseInputStream();
			String deviceType = entry.getDeviceType();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(deviceType);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 7:
		{
			call.releaseInputStream();
			String deviceUniqueName = entry.getDeviceUniqueName();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(deviceUniqueName);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 8:
		{
			call.releaseInputStream();
			String eidInfo = entry.getEidInfo();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(eidInfo);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 9:
		{
			call.releaseInputStream();
			String eventDescription = entry.getEventDescription();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(eventDescription);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 10:
		{
			call.releaseInputStream();
			String eventSourceInfo = entry.getEventSourceInfo();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(eventSourceInfo);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 11:
		{
			call.releaseInputStream();
			String eventUniqueInfo = entry.getEventUniqueInfo();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(eventUniqueInfo);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 12:
		{
			call.releaseInputStream();
			String fruIdentifier = entry.getFruIdentifier();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(fruIdentifier);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 13:
		{
			call.releaseInputStream();
			String fruLocation = entry.getFruLocation();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(fruLocation);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 14:
		{
			call.releaseInputStream();
			int logCode = entry.getLogCode();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeInt(logCode);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 15:
		{
			call.releaseInputStream();
			String responsibleCtrl = entry.getResponsibleCtrl();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(responsibleCtrl);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 16:
		{
			call.releaseInputStream();
			int sequence = entry.getSequence();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeInt(sequence);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 17:
		{
			call.releaseInputStream();
			int severity = entry.getSeverity();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeInt(severity);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 18:
		{
			call.releaseInputStream();
			String stringTerse = entry.getStringTerse();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringTerse);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 19:
		{
			// Cases 19, 21, 23 and 25 are the Locale overloads: each reads one serialized Locale
			// before calling the entry, while cases 18, 20, 22 and 24 call the no-argument forms.
			Locale locale;
			try
			{
				java.io.ObjectInput in = call.getInputStream();
				// A null reference passes the cast and reaches getStringTerse as null; an object
				// of another class throws ClassCastException, which neither catch clause handles.
				locale = (Locale)in.readObject();
			}
			catch(IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch(ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally
			{
				// The finally block releases input whether or not the read succeeded, so a failed
				// unmarshal still frees the stream before the exception leaves.
				call.releaseInputStream();
			}
			// The entry is called only after the input stream is released, matching the
			// no-argument cases.
			String stringTerse = entry.getStringTerse(locale);
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringTerse);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 20:
		{
			call.releaseInputStream();
			String stringUnformatted = entry.getStringUnformatted();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringUnformatted);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 21:
		{
			Locale locale;
			try
			{
				java.io.ObjectInput in = call.getInputStream();
				locale = (Locale)in.readObject();
			}
			catch(IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch(ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally
			{
				call.releaseInputStream();
			}
			String stringUnformatted = entry.getStringUnformatted(locale);
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringUnformatted);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 22:
		{
			call.releaseInputStream();
			String stringVerbose = entry.getStringVerbose();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringVerbose);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 23:
		{
			Locale locale;
			try
			{
				java.io.ObjectInput in = call.getInputStream();
				locale = (Locale)in.readObject();
			}
			catch(IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch(ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally
			{
				call.releaseInputStream();
			}
			String stringVerbose = entry.getStringVerbose(locale);
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringVerbose);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 24:
		{
			call.releaseInputStream();
			String stringXML = entry.getStringXML();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringXML);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 25:
		{
			Locale locale;
			try
			{
				java.io.ObjectInput in = call.getInputStream();
				locale = (Locale)in.readObject();
			}
			catch(IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch(ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally
			{
				call.releaseInputStream();
			}
			String stringXML = entry.getStringXML(locale);
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(stringXML);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 26:
		{
			call.releaseInputStream();
			String text = entry.getText();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(text);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 27:
		{
			call.releaseInputStream();
			String timeStr = entry.getTimeStr();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(timeStr);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 28:
		{
			call.releaseInputStream();
			int type = entry.getType();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeInt(type);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 29:
		{
			call.releaseInputStream();
			String version = entry.getVersion();
			try
			{
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject(version);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 30:
		{
			TimeZone zone;
			try
			{
				java.io.ObjectInput in = call.getInputStream();
				// setTimeZone is the only operation that takes a TimeZone and the only one
				// returning void.
				zone = (TimeZone)in.readObject();
			}
			catch(IOException e)
			{
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch(ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally
			{
				call.releaseInputStream();
			}
			entry.setTimeZone(zone);
			try
			{
				// A void method still opens the result stream with true so the call is marked as a
				// normal return, even though nothing is written to it.
				call.getResultStream(true);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		default:
			// Reached for a nonnegative opnum above 30 that came with the right interface hash,
			// since the hash branch only ever assigns 0 through 30.
			throw new UnmarshalException("invalid method number");
		}
	}

	/**
	 * Lists the 31 operations in dispatch order, so position n describes case n.
	 */
	public Operation[] getOperations()
	{
		// The clone is shallow: callers get their own array and cannot reorder the static table,
		// but the Operation objects are shared.
		return operations.clone();
	}

	/**
	 * Order must stay in step with the switch cases and the hash table; moving an entry alone
	 * would make getOperations describe a different method than the one dispatched at that index.
	 */
	private static final Operation operations[] = {
		new Operation("long getControllerTimeStamp()"), new Operation("java.lang.String getCount()"), new Operation("java.lang.String getDateStr()"), new Operation("java.util.Date getDateTime()"), new Operation("java.lang.String getDeviceName()"), new Operation("int getDeviceSequence()"), new Operation("java.lang.String getDeviceType()"), new Operation("java.lang.String getDeviceUniqueName()"), new Operation("java.lang.String getEidInfo()"), new Operation("java.lang.String getEventDescription()"), 
		new Operation("java.lang.String getEventSourceInfo()"), new Operation("java.lang.String getEventUniqueInfo()"), new Operation("java.lang.String getFruIdentifier()"), new Operation("java.lang.String getFruLocation()"), new Operation("int getLogCode()"), new Operation("java.lang.String getResponsibleCtrl()"), new Operation("int getSequence()"), new Operation("int getSeverity()"), new Operation("java.lang.String getStringTerse()"), new Operation("java.lang.String getStringTerse(java.util.Locale)"), 
		new Operation("java.lang.String getStringUnformatted()"), new Operation("java.lang.String getStringUnformatted(java.util.Locale)"), new Operation("java.lang.String getStringVerbose()"), new Operation("java.lang.String getStringVerbose(java.util.Locale)"), new Operation("java.lang.String getStringXML()"), new Operation("java.lang.String getStringXML(java.util.Locale)"), new Operation("java.lang.String getText()"), new Operation("java.lang.String getTimeStr()"), new Operation("int getType()"), new Operation("java.lang.String getVersion()"), 
		new Operation("void setTimeZone(java.util.TimeZone)")
	};
	/**
	 * Compared in dispatch; a stub built from a different interface fails with a mismatch.
	 */
	private static final long interfaceHash = -3338933993998837477L;

}
