/*
 * Serves remote calls for a LogDBServer object by working out which of eleven log database
 * operations a caller asked for, reading that operation's arguments from the call, invoking the
 * matching method and writing back its result. A call is identified in one of two ways: by an
 * index into the operations table, checked against a single interface hash, or, when the index is
 * negative, by a per-method hash that is turned into that index. Every branch follows the same
 * order: read all arguments, release the input stream, call the server object, then open the
 * result stream and write any return value. Failures while decoding become UnmarshalException and
 * failures while writing become MarshalException. Exceptions thrown by the server method itself
 * are not caught and leave dispatch unchanged.
 */
package com.hp.PanDevice.LogDB;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.BitSet;
import java.util.Date;

/**
 * Holds no per-call state, only two static tables, so one instance can serve calls on any thread
 * as far as this class is concerned.
 */
public final class LogDBServer_Skel implements Skeleton {
    /**
     * Position in this array is the operation number handled by the matching case in dispatch. For
     * example, index 5 is the five-argument open and index 6 is the overload that also takes a
     * BitSet. Reordering entries without also changing the switch would send calls to the wrong
     * method.
     */
    private static final Operation[] operations = {new Operation("void close(int)"), new Operation("boolean createSoftwareLog(java.lang.String)"), new Operation("int findLastSequenceNumber(java.lang.String)"), new Operation("long findLastTimeStamp(java.lang.String)"), new Operation("java.lang.String getVersion()"), new Operation("int open(java.util.Date, java.util.Date, java.lang.String, java.lang.String, int)"), new Operation("int open(java.util.Date, java.util.Date, java.lang.String, java.lang.String, int, java.util.BitSet)"), new Operation("boolean removeLogs(long, java.lang.String, java.lang.String, int)"), new Operation("boolean removeLogs(java.util.Date, java.lang.String, java.lang.String, int)"), new Operation("com.hp.PanDevice.LogDB.LogDBEntry_IF retrieveLogs(int, int)[]"), new Operation("long totalLogBytes(java.lang.String)")};
    /**
     * Expected hash for calls that arrive with a non-negative operation number; a caller built
     * against a different method set sends another value and is rejected before any argument is
     * read.
     */
    private static final long interfaceHash = 3706136375551071433L;

    public Operation[] getOperations() {
        // Returns a copy of the array so that a caller cannot reorder or replace entries in the
        // shared table that fixes the numbering.
        return operations.clone();
    }

    /**
     * The remote object must be a LogDBServer. Besides the marshalling exceptions raised here,
     * anything the target method throws propagates to the caller of dispatch.
     */
    public void dispatch(Remote remote, RemoteCall remoteCall, int opnum, long hash) throws Exception {
        // A negative operation number means the call is identified by its method hash
        if (opnum < 0) {
            // Each known method hash is rewritten to the index of its signature in operations, so
            // both calling styles share the switch below. For example, 1017804189076438261L
            // becomes 6, the open overload that takes a BitSet.
            if (hash == -8813479922535946172L) {
                opnum = 0;
            } else if (hash == -5229797956001917570L) {
                opnum = 1;
            } else if (hash == 3085770840962719807L) {
                opnum = 2;
            } else if (hash == -1613024911248200668L) {
                opnum = 3;
            } else if (hash == -8081107751519807347L) {
                opnum = 4;
            } else if (hash == -8869350243063119345L) {
                opnum = 5;
            } else if (hash == 1017804189076438261L) {
                opnum = 6;
            } else if (hash == -4345146015482107774L) {
                opnum = 7;
            } else if (hash == -4536327797529569565L) {
                opnum = 8;
            } else if (hash == 5854707765953627689L) {
                opnum = 9;
            } else if (hash == 8892488793629853715L) {
                opnum = 10;
            } else {
                // An unrecognised hash is rejected before the target object is touched, so no
                // argument bytes are consumed.
                throw new UnmarshalException("invalid method hash");
            }
        } else if (hash != interfaceHash) {
            // With a non-negative operation number, the hash parameter carries the interface hash
            // rather than a method hash.
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // Any exported object that is not a LogDBServer fails here with ClassCastException, before
        // its arguments are read.
        LogDBServer logDBServer = (LogDBServer) remote;
        switch (opnum) {
            case 0: {
                int channel;
                try {
                    // The single argument is a primitive int, so readInt cannot raise
                    // ClassNotFoundException, and only IOException needs catching.
                    channel = remoteCall.getInputStream().readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // The finally block releases the input stream even when decoding fails, and
                    // always before the server method runs.
                    remoteCall.releaseInputStream();
                }
                logDBServer.close(channel);
                try {
                    // Nothing is returned, but the result stream must still be opened with true to
                    // report a normal return to the caller.
                    remoteCall.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 1: {
                String data;
                try {
                    // String arguments arrive as serialized objects, so readObject can also throw
                    // ClassNotFoundException; both failures are wrapped the same way.
                    data = (String) remoteCall.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                boolean createSoftwareLog = logDBServer.createSoftwareLog(data);
                try {
                    remoteCall.getResultStream(true).writeBoolean(createSoftwareLog);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 2: {
                String wwname;
                try {
                    wwname = (String) remoteCall.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // The int result is written raw with writeInt, matching the primitive return type
                // in the signature table.
                int findLastSequenceNumber = logDBServer.findLastSequenceNumber(wwname);
                try {
                    remoteCall.getResultStream(true).writeInt(findLastSequenceNumber);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 3: {
                String wwname;
                try {
                    wwname = (String) remoteCall.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // The long result is written with writeLong, so the caller must read exactly eight
                // bytes back.
                long findLastTimeStamp = logDBServer.findLastTimeStamp(wwname);
                try {
                    remoteCall.getResultStream(true).writeLong(findLastTimeStamp);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 4: {
                // getVersion takes no arguments, so the input stream is released at once without
                // reading anything.
                remoteCall.releaseInputStream();
                String version = logDBServer.getVersion();
                try {
                    // A String result is written as an object, unlike the primitive results that
                    // other cases write with writeInt, writeLong or writeBoolean.
                    remoteCall.getResultStream(true).writeObject(version);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 5: {
                Date start;
                Date end;
                String wwname;
                String logDir;
                int typebits;
                try {
                    // Reads must follow the caller's write order exactly: two Dates, two Strings,
                    // then a raw int. Any mismatch misreads every later field.
                    ObjectInput inputStream = remoteCall.getInputStream();
                    start = (Date) inputStream.readObject();
                    end = (Date) inputStream.readObject();
                    wwname = (String) inputStream.readObject();
                    logDir = (String) inputStream.readObject();
                    typebits = inputStream.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                int open = logDBServer.open(start, end, wwname, logDir, typebits);
                try {
                    remoteCall.getResultStream(true).writeInt(open);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 6: {
                Date start;
                Date end;
                String wwname;
                String logDir;
                int typebits;
                BitSet sevbits;
                try {
                    ObjectInput inputStream = remoteCall.getInputStream();
                    start = (Date) inputStream.readObject();
                    end = (Date) inputStream.readObject();
                    wwname = (String) inputStream.readObject();
                    logDir = (String) inputStream.readObject();
                    typebits = inputStream.readInt();
                    // The BitSet is read last, after the raw int, and is the only difference from
                    // the five-argument open in case 5.
                    sevbits = (BitSet) inputStream.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // Both open overloads return an int, which is written raw as in case 5.
                int open = logDBServer.open(start, end, wwname, logDir, typebits, sevbits);
                try {
                    remoteCall.getResultStream(true).writeInt(open);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 7: {
                long maxMB;
                String wwname;
                String logDir;
                int typebits;
                try {
                    ObjectInput inputStream = remoteCall.getInputStream();
                    // This overload starts with a primitive long read by readLong, whereas case 8
                    // starts with a Date read as an object; the two share a method name but not a
                    // wire layout.
                    maxMB = inputStream.readLong();
                    wwname = (String) inputStream.readObject();
                    logDir = (String) inputStream.readObject();
                    typebits = inputStream.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // The boolean result goes back with writeBoolean, as in case 8.
                boolean removeLogs = logDBServer.removeLogs(maxMB, wwname, logDir, typebits);
                try {
                    remoteCall.getResultStream(true).writeBoolean(removeLogs);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 8: {
                Date end;
                String wwname;
                String logDir;
                int typebits;
                try {
                    ObjectInput inputStream = remoteCall.getInputStream();
                    end = (Date) inputStream.readObject();
                    wwname = (String) inputStream.readObject();
                    logDir = (String) inputStream.readObject();
                    typebits = inputStream.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // The Date-based removeLogs overload returns a boolean, written the same way as in
                // case 7.
                boolean removeLogs = logDBServer.removeLogs(end, wwname, logDir, typebits);
                try {
                    remoteCall.getResultStream(true).writeBoolean(removeLogs);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 9: {
                int channel;
                int howmany;
                try {
                    // Both arguments are raw ints, so the DataInput view is enough and no
                    // ClassNotFoundException can occur.
                    DataInput inputStream = remoteCall.getInputStream();
                    channel = inputStream.readInt();
                    howmany = inputStream.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // The first int is the value that open returns and close takes, so callers are
                // expected to call open before retrieving.
                LogDBEntry_IF[] retrieveLogs = logDBServer.retrieveLogs(channel, howmany);
                try {
                    // The whole array is written as one object, and each element is written as
                    // part of it. An element that cannot be written raises an IOException, which
                    // is reported as MarshalException.
                    remoteCall.getResultStream(true).writeObject(retrieveLogs);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 10: {
                String wwname;
                try {
                    wwname = (String) remoteCall.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // Like case 3, this reads one String argument and returns a raw long.
                long totalLogBytes = logDBServer.totalLogBytes(wwname);
                try {
                    remoteCall.getResultStream(true).writeLong(totalLogBytes);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            default:
                // Reached only for a non-negative operation number above 10 that came with the
                // correct interface hash. Negative numbers are either mapped into 0 to 10 or
                // rejected earlier.
                throw new UnmarshalException("invalid method number");
        }
    }
}
