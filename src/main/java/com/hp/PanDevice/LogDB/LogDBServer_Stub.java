/*
 * Client-side proxy that forwards each Log_DB_IF call to a remote log database server over Java
 * RMI. A static initializer decides once, for the whole class, between the reflective
 * RemoteRef.invoke(Remote, Method, Object[], long) path and the older stream-based path. It also
 * caches the interface Method objects that the reflective path needs. On the older path each
 * method opens a RemoteCall by its index in the operations table, writes its arguments to the
 * call's output stream in declaration order, invokes the call, reads the typed result and releases
 * the call with done. Both paths let runtime and remote exceptions pass through unchanged and wrap
 * any other checked exception in UnexpectedException.
 */
package com.hp.PanDevice.LogDB;

import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.BitSet;
import java.util.Date;

/**
 * Final stub whose only state is the inherited RemoteRef; every interface method delegates through
 * that reference.
 */
public final class LogDBServer_Stub
extends RemoteStub
implements Log_DB_IF, Remote {
    /**
     * Signature table for the older path. An entry's position is the operation number each method
     * passes to newCall, so close is 0, getVersion is 4, the BitSet overload of open is 6 and
     * totalLogBytes is 10. Reordering or inserting entries changes which remote method a call
     * selects.
     */
    private static final Operation[] operations = new Operation[]{new Operation("void close(int)"), new Operation("boolean createSoftwareLog(java.lang.String)"), new Operation("int findLastSequenceNumber(java.lang.String)"), new Operation("long findLastTimeStamp(java.lang.String)"), new Operation("java.lang.String getVersion()"), new Operation("int open(java.util.Date, java.util.Date, java.lang.String, java.lang.String, int)"), new Operation("int open(java.util.Date, java.util.Date, java.lang.String, java.lang.String, int, java.util.BitSet)"), new Operation("boolean removeLogs(long, java.lang.String, java.lang.String, int)"), new Operation("boolean removeLogs(java.util.Date, java.lang.String, java.lang.String, int)"), new Operation("com.hp.PanDevice.LogDB.LogDBEntry_IF retrieveLogs(int, int)[]"), new Operation("long totalLogBytes(java.lang.String)")};
    /**
     * Used by the older call path to identify this interface to the server; every newCall below
     * passes it.
     */
    private static final long interfaceHash = 3706136375551071433L;
    /**
     * Fixes the serialized-form version of this class, which is Serializable through RemoteStub.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Written once in the static block and read by every method to pick a call path; false selects
     * the newCall path and the operations table.
     */
    private static boolean useNewInvoke;
    /**
     * Targets for the reflective invoke. They are read only when useNewInvoke is true, so the
     * older path never touches them even if some were left unassigned.
     */
    private static Method $method_close_0;
    private static Method $method_createSoftwareLog_1;
    private static Method $method_findLastSequenceNumber_2;
    private static Method $method_findLastTimeStamp_3;
    private static Method $method_getVersion_4;
    private static Method $method_open_5;
    private static Method $method_open_6;
    private static Method $method_removeLogs_7;
    private static Method $method_removeLogs_8;
    private static Method $method_retrieveLogs_9;
    private static Method $method_totalLogBytes_10;
    static {
        try {
            // The reflective RemoteRef.invoke(Remote, Method, Object[], long) is only present in the newer RMI protocol
            // The parameter types must match RemoteRef.invoke(Remote, Method, Object[], long)
            // exactly, or getMethod treats the reflective path as absent.
            Class<?>[] invokeParams = new Class[4];
            invokeParams[0] = Remote.class;
            invokeParams[1] = Method.class;
            invokeParams[2] = Object[].class;
            invokeParams[3] = Long.TYPE;
            // getMethod throws NoSuchMethodException when the reflective overload is absent, which
            // jumps straight to the catch before any Method field is assigned.
            RemoteRef.class.getMethod("invoke", invokeParams);
            // Set before the interface lookups, so a NoSuchMethodException from any Log_DB_IF
            // lookup below still resets it to false in the catch.
            useNewInvoke = true;
            Class<?>[] closeParams = new Class[]{Integer.TYPE};
            // Each lookup names the exact parameter types, with primitives given as their TYPE
            // class, so the two open and the two removeLogs overloads resolve to distinct Method
            // objects.
            LogDBServer_Stub.$method_close_0 = Log_DB_IF.class.getMethod("close", closeParams);
            Class<?>[] createParams = new Class[1];
            createParams[0] = String.class;
            LogDBServer_Stub.$method_createSoftwareLog_1 = Log_DB_IF.class.getMethod("createSoftwareLog", createParams);
            Class<?>[] sequenceParams = new Class[1];
            sequenceParams[0] = String.class;
            LogDBServer_Stub.$method_findLastSequenceNumber_2 = Log_DB_IF.class.getMethod("findLastSequenceNumber", sequenceParams);
            Class<?>[] timeStampParams = new Class[1];
            timeStampParams[0] = String.class;
            LogDBServer_Stub.$method_findLastTimeStamp_3 = Log_DB_IF.class.getMethod("findLastTimeStamp", timeStampParams);
            // An empty type array matches the no-argument getVersion.
            Class<?>[] versionParams = new Class[0];
            LogDBServer_Stub.$method_getVersion_4 = Log_DB_IF.class.getMethod("getVersion", versionParams);
            Class<?>[] openParams = new Class[5];
            openParams[0] = Date.class;
            openParams[1] = Date.class;
            openParams[2] = String.class;
            openParams[3] = String.class;
            openParams[4] = Integer.TYPE;
            LogDBServer_Stub.$method_open_5 = Log_DB_IF.class.getMethod("open", openParams);
            Class<?>[] openBitSetParams = new Class[6];
            openBitSetParams[0] = Date.class;
            openBitSetParams[1] = Date.class;
            openBitSetParams[2] = String.class;
            openBitSetParams[3] = String.class;
            openBitSetParams[4] = Integer.TYPE;
            openBitSetParams[5] = BitSet.class;
            // The trailing BitSet is the only thing that separates this open from the
            // five-argument one resolved just above.
            LogDBServer_Stub.$method_open_6 = Log_DB_IF.class.getMethod("open", openBitSetParams);
            Class<?>[] removeBySizeParams = new Class[4];
            removeBySizeParams[0] = Long.TYPE;
            removeBySizeParams[1] = String.class;
            removeBySizeParams[2] = String.class;
            removeBySizeParams[3] = Integer.TYPE;
            // A primitive long first parameter selects the size-based removeLogs; the Date
            // overload is resolved next.
            LogDBServer_Stub.$method_removeLogs_7 = Log_DB_IF.class.getMethod("removeLogs", removeBySizeParams);
            Class<?>[] removeByDateParams = new Class[4];
            removeByDateParams[0] = Date.class;
            removeByDateParams[1] = String.class;
            removeByDateParams[2] = String.class;
            removeByDateParams[3] = Integer.TYPE;
            LogDBServer_Stub.$method_removeLogs_8 = Log_DB_IF.class.getMethod("removeLogs", removeByDateParams);
            Class<?>[] retrieveParams = new Class[2];
            retrieveParams[0] = Integer.TYPE;
            retrieveParams[1] = Integer.TYPE;
            LogDBServer_Stub.$method_retrieveLogs_9 = Log_DB_IF.class.getMethod("retrieveLogs", retrieveParams);
            Class<?>[] totalBytesParams = new Class[1];
            totalBytesParams[0] = String.class;
            LogDBServer_Stub.$method_totalLogBytes_10 = Log_DB_IF.class.getMethod("totalLogBytes", totalBytesParams);
        }
        catch (NoSuchMethodException noSuchMethodException) {
            // Reached when the RemoteRef overload or any interface method is missing; every call
            // then takes the newCall path.
            useNewInvoke = false;
        }
    }

    /**
     * Leaves the inherited reference unset. Every remote method dereferences this.ref, so a
     * reference must be in place before any call is made.
     */
    public LogDBServer_Stub() {
    }

    /**
     * The supplied reference carries the server endpoint and performs every call made through this
     * stub.
     */
    public LogDBServer_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    /**
     * Sends a channel number and expects no result. On the older path the int goes out raw through
     * writeInt as operation 0.
     */
    public void close(int channel) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The reflective path takes its arguments as an Object array, so channel is boxed
                // to an Integer.
                Object[] args = new Object[]{channel};
                // The long argument is the method hash the reflective invoke sends so the server
                // can find close(int). It is tied to that signature, so changing the signature
                // needs a matching new hash.
                this.ref.invoke(this, $method_close_0, args, -8813479922535946172L);
                return;
            }
            // Operation number 0 is the position of the close signature in operations.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 0, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeInt(channel);
            }
            catch (IOException iOException) {
                // MarshalException is a RemoteException, so the RemoteException handler below
                // rethrows it unchanged instead of wrapping it.
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            // Releases the call once the void invocation returns; there is no result stream to
            // read.
            this.ref.done(remoteCall);
            return;
        }
        catch (RuntimeException runtimeException) {
            // Runtime exceptions are caught first, so the generic Exception handler never wraps
            // them.
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            // Only checked exceptions that are neither runtime nor RemoteException reach here.
            // They are wrapped because the method may throw only RemoteException.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one String as operation 1 and returns the server's boolean.
     */
    public boolean createSoftwareLog(String data) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[1];
                args[0] = data;
                Object returned = this.ref.invoke(this, $method_createSoftwareLog_1, args, -5229797956001917570L);
                // The reflective path returns the result boxed; the cast unboxes it to the
                // primitive return type.
                return (Boolean)returned;
            }
            RemoteCall remoteCall = this.ref.newCall(this, operations, 1, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                // The String goes through writeObject, so a null data value is sent as a null
                // reference rather than failing here.
                objectOutput.writeObject(data);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                // readBoolean must mirror the server's primitive write of the boolean result, or
                // the stream is misread.
                return objectInput.readBoolean();
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                // done runs in finally, so the call is released whether reading succeeds or
                // throws.
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a name as operation 2 and reads the int result back as a raw primitive.
     */
    public int findLastSequenceNumber(String name) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[1];
                args[0] = name;
                Object returned = this.ref.invoke(this, $method_findLastSequenceNumber_2, args, 3085770840962719807L);
                // The cast checks that the boxed result is an Integer and unboxes it.
                return (Integer)returned;
            }
            RemoteCall remoteCall = this.ref.newCall(this, operations, 2, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(name);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return objectInput.readInt();
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same flow as findLastSequenceNumber, but it uses operation 3 and reads a long result with
     * readLong.
     */
    public long findLastTimeStamp(String name) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[1];
                args[0] = name;
                Object returned = this.ref.invoke(this, $method_findLastTimeStamp_3, args, -1613024911248200668L);
                return (Long)returned;
            }
            RemoteCall remoteCall = this.ref.newCall(this, operations, 3, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(name);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return objectInput.readLong();
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Takes no arguments, so nothing is written before invoke on the older path. The String result
     * is an object, so it is read with readObject and cast.
     */
    public String getVersion() throws RemoteException {
        try {
            if (useNewInvoke) {
                // null stands for the empty argument list on the reflective path.
                Object returned = this.ref.invoke(this, $method_getVersion_4, null, -8081107751519807347L);
                return (String)returned;
            }
            // No output stream is opened, because operation 4 has no arguments to marshal.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 4, interfaceHash);
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                Object returned = objectInput.readObject();
                return (String)returned;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                // readObject can also fail to load the class of the returned value, and that
                // failure is reported as the same UnmarshalException as a stream error.
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends operation 5 with five arguments and returns the server's int.
     */
    public int open(Date start, Date end, String wwname, String logDir, int typebits) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[]{start, end, wwname, logDir, typebits};
                // The cast both type-checks the result and unboxes the Integer.
                return (Integer)this.ref.invoke(this, $method_open_5, args, -8869350243063119345L);
            }
            RemoteCall remoteCall = this.ref.newCall(this, operations, 5, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                // Write order is the wire contract. The two Dates and two Strings go out as
                // objects, then typebits as a raw int, matching the signature at index 5; swapping
                // any two writes would misalign the server's reads.
                objectOutput.writeObject(start);
                objectOutput.writeObject(end);
                objectOutput.writeObject(wwname);
                objectOutput.writeObject(logDir);
                objectOutput.writeInt(typebits);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return objectInput.readInt();
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same as the five-argument open except for operation 6 and the extra sevbits, which is
     * written last as an object.
     */
    public int open(Date start, Date end, String wwname, String logDir, int typebits, BitSet sevbits) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[]{start, end, wwname, logDir, typebits, sevbits};
                return (Integer)this.ref.invoke(this, $method_open_6, args, 1017804189076438261L);
            }
            RemoteCall remoteCall = this.ref.newCall(this, operations, 6, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(start);
                objectOutput.writeObject(end);
                objectOutput.writeObject(wwname);
                objectOutput.writeObject(logDir);
                objectOutput.writeInt(typebits);
                // sevbits goes last because the signature at index 6 lists the BitSet after the
                // int.
                objectOutput.writeObject(sevbits);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return objectInput.readInt();
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Size-based overload, operation 7. Its first argument is a raw long, so it is written with
     * writeLong rather than writeObject.
     */
    public boolean removeLogs(long maxMB, String wwname, String logDir, int typebits) throws RemoteException {
        try {
            if (useNewInvoke) {
                // maxMB is boxed as a Long so that the Method resolved with a long first
                // parameter is the one invoked.
                Object[] args = new Object[]{maxMB, wwname, logDir, typebits};
                Object returned = this.ref.invoke(this, $method_removeLogs_7, args, -4345146015482107774L);
                return (Boolean)returned;
            }
            RemoteCall remoteCall = this.ref.newCall(this, operations, 7, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                // A primitive write keeps maxMB out of object serialization; the server must read
                // it back with a matching long read.
                objectOutput.writeLong(maxMB);
                objectOutput.writeObject(wwname);
                objectOutput.writeObject(logDir);
                objectOutput.writeInt(typebits);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return objectInput.readBoolean();
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Date-based overload, operation 8. Unlike the size-based one, its first argument is written
     * as an object.
     */
    public boolean removeLogs(Date end, String wwname, String logDir, int typebits) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[]{end, wwname, logDir, typebits};
                Object returned = this.ref.invoke(this, $method_removeLogs_8, args, -4536327797529569565L);
                return (Boolean)returned;
            }
            RemoteCall remoteCall = this.ref.newCall(this, operations, 8, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                // A null end is sent as a null reference through writeObject.
                objectOutput.writeObject(end);
                objectOutput.writeObject(wwname);
                objectOutput.writeObject(logDir);
                objectOutput.writeInt(typebits);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return objectInput.readBoolean();
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two ints as operation 9 and returns the array of entries the server produces,
     * deserialized with readObject.
     */
    public LogDBEntry_IF[] retrieveLogs(int channel, int howmany) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[]{channel, howmany};
                // On the reflective path the array arrives already deserialized and needs only the
                // cast.
                return (LogDBEntry_IF[])this.ref.invoke(this, $method_retrieveLogs_9, args, 5854707765953627689L);
            }
            RemoteCall remoteCall = this.ref.newCall(this, operations, 9, interfaceHash);
            try {
                // getOutputStream returns an ObjectOutput, which extends DataOutput. Only
                // primitive ints are written here, so the narrower view is enough.
                DataOutput dataOutput = remoteCall.getOutputStream();
                dataOutput.writeInt(channel);
                dataOutput.writeInt(howmany);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                Object returned = objectInput.readObject();
                // If the server returns some other type, the cast throws ClassCastException, which
                // passes through as a runtime exception.
                return (LogDBEntry_IF[])returned;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                // A class of an entry that cannot be loaded locally surfaces here as an
                // UnmarshalException.
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 10 sends one String and reads back a raw long, following the same flow as
     * findLastTimeStamp.
     */
    public long totalLogBytes(String name) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[1];
                args[0] = name;
                Object returned = this.ref.invoke(this, $method_totalLogBytes_10, args, 8892488793629853715L);
                // The cast unboxes the Long result for the primitive return type.
                return (Long)returned;
            }
            RemoteCall remoteCall = this.ref.newCall(this, operations, 10, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(name);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return objectInput.readLong();
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                // As in the other result-returning methods, done in finally releases the call on
                // every exit from the read.
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
}
