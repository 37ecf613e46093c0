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

public final class LogDBServer_Skel implements Skeleton {
    private static final Operation[] operations = {new Operation("void close(int)"), new Operation("boolean createSoftwareLog(java.lang.String)"), new Operation("int findLastSequenceNumber(java.lang.String)"), new Operation("long findLastTimeStamp(java.lang.String)"), new Operation("java.lang.String getVersion()"), new Operation("int open(java.util.Date, java.util.Date, java.lang.String, java.lang.String, int)"), new Operation("int open(java.util.Date, java.util.Date, java.lang.String, java.lang.String, int, java.util.BitSet)"), new Operation("boolean removeLogs(long, java.lang.String, java.lang.String, int)"), new Operation("boolean removeLogs(java.util.Date, java.lang.String, java.lang.String, int)"), new Operation("com.hp.PanDevice.LogDB.LogDBEntry_IF retrieveLogs(int, int)[]"), new Operation("long totalLogBytes(java.lang.String)")};
    private static final long interfaceHash = 3706136375551071433L;

    public Operation[] getOperations() {
        try {
            return operations.clone();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public void dispatch(Remote remote, RemoteCall remoteCall, int i, long j) throws Exception {
        // A negative operation number means the call is identified by its method hash
        if (i < 0) {
            if (j == -8813479922535946172L) {
                i = 0;
            } else if (j == -5229797956001917570L) {
                i = 1;
            } else if (j == 3085770840962719807L) {
                i = 2;
            } else if (j == -1613024911248200668L) {
                i = 3;
            } else if (j == -8081107751519807347L) {
                i = 4;
            } else if (j == -8869350243063119345L) {
                i = 5;
            } else if (j == 1017804189076438261L) {
                i = 6;
            } else if (j == -4345146015482107774L) {
                i = 7;
            } else if (j == -4536327797529569565L) {
                i = 8;
            } else if (j == 5854707765953627689L) {
                i = 9;
            } else if (j == 8892488793629853715L) {
                i = 10;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else if (j != interfaceHash) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        LogDBServer logDBServer = (LogDBServer) remote;
        String str = null;
        int i2 = 0;
        switch (i) {
            case 0:
                try {
                    i2 = remoteCall.getInputStream().readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                logDBServer.close(i2);
                try {
                    remoteCall.getResultStream(true);
                    return;
                } catch (IOException e2) {
                    throw new MarshalException("error marshalling return", e2);
                }
            case 1:
                try {
                    str = (String) remoteCall.getInputStream().readObject();
                } catch (IOException e6) {
                    throw new UnmarshalException("error unmarshalling arguments", e6);
                } catch (ClassNotFoundException e5) {
                    throw new UnmarshalException("error unmarshalling arguments", e5);
                } finally {
                    remoteCall.releaseInputStream();
                }
                boolean createSoftwareLog = logDBServer.createSoftwareLog(str);
                try {
                    remoteCall.getResultStream(true).writeBoolean(createSoftwareLog);
                    return;
                } catch (IOException e4) {
                    throw new MarshalException("error marshalling return", e4);
                }
            case 2:
                try {
                    str = (String) remoteCall.getInputStream().readObject();
                } catch (IOException e9) {
                    throw new UnmarshalException("error unmarshalling arguments", e9);
                } catch (ClassNotFoundException e8) {
                    throw new UnmarshalException("error unmarshalling arguments", e8);
                } finally {
                    remoteCall.releaseInputStream();
                }
                int findLastSequenceNumber = logDBServer.findLastSequenceNumber(str);
                try {
                    remoteCall.getResultStream(true).writeInt(findLastSequenceNumber);
                    return;
                } catch (IOException e7) {
                    throw new MarshalException("error marshalling return", e7);
                }
            case 3:
                try {
                    str = (String) remoteCall.getInputStream().readObject();
                } catch (IOException e12) {
                    throw new UnmarshalException("error unmarshalling arguments", e12);
                } catch (ClassNotFoundException e11) {
                    throw new UnmarshalException("error unmarshalling arguments", e11);
                } finally {
                    remoteCall.releaseInputStream();
                }
                long findLastTimeStamp = logDBServer.findLastTimeStamp(str);
                try {
                    remoteCall.getResultStream(true).writeLong(findLastTimeStamp);
                    return;
                } catch (IOException e10) {
                    throw new MarshalException("error marshalling return", e10);
                }
            case 4:
                remoteCall.releaseInputStream();
                String version = logDBServer.getVersion();
                try {
                    remoteCall.getResultStream(true).writeObject(version);
                    return;
                } catch (IOException e13) {
                    throw new MarshalException("error marshalling return", e13);
                }
            case 5:
                Date date3;
                Date date4;
                String str2;
                String str3;
                try {
                    ObjectInput inputStream = remoteCall.getInputStream();
                    date3 = (Date) inputStream.readObject();
                    date4 = (Date) inputStream.readObject();
                    str2 = (String) inputStream.readObject();
                    str3 = (String) inputStream.readObject();
                    i2 = inputStream.readInt();
                } catch (IOException e17) {
                    throw new UnmarshalException("error unmarshalling arguments", e17);
                } catch (ClassNotFoundException e18) {
                    throw new UnmarshalException("error unmarshalling arguments", e18);
                } finally {
                    remoteCall.releaseInputStream();
                }
                int open = logDBServer.open(date3, date4, str2, str3, i2);
                try {
                    remoteCall.getResultStream(true).writeInt(open);
                    return;
                } catch (IOException e15) {
                    throw new MarshalException("error marshalling return", e15);
                }
            case 6:
                Date date5;
                Date date6;
                String str4;
                String str5;
                BitSet bitSet;
                try {
                    ObjectInput inputStream2 = remoteCall.getInputStream();
                    date5 = (Date) inputStream2.readObject();
                    date6 = (Date) inputStream2.readObject();
                    str4 = (String) inputStream2.readObject();
                    str5 = (String) inputStream2.readObject();
                    i2 = inputStream2.readInt();
                    bitSet = (BitSet) inputStream2.readObject();
                } catch (IOException e21) {
                    throw new UnmarshalException("error unmarshalling arguments", e21);
                } catch (ClassNotFoundException e22) {
                    throw new UnmarshalException("error unmarshalling arguments", e22);
                } finally {
                    remoteCall.releaseInputStream();
                }
                int open2 = logDBServer.open(date5, date6, str4, str5, i2, bitSet);
                try {
                    remoteCall.getResultStream(true).writeInt(open2);
                    return;
                } catch (IOException e19) {
                    throw new MarshalException("error marshalling return", e19);
                }
            case 7:
                long j3;
                String str6;
                String str7;
                try {
                    ObjectInput inputStream3 = remoteCall.getInputStream();
                    j3 = inputStream3.readLong();
                    str6 = (String) inputStream3.readObject();
                    str7 = (String) inputStream3.readObject();
                    i2 = inputStream3.readInt();
                } catch (IOException e25) {
                    throw new UnmarshalException("error unmarshalling arguments", e25);
                } catch (ClassNotFoundException e26) {
                    throw new UnmarshalException("error unmarshalling arguments", e26);
                } finally {
                    remoteCall.releaseInputStream();
                }
                boolean removeLogs = logDBServer.removeLogs(j3, str6, str7, i2);
                try {
                    remoteCall.getResultStream(true).writeBoolean(removeLogs);
                    return;
                } catch (IOException e23) {
                    throw new MarshalException("error marshalling return", e23);
                }
            case 8:
                Date date7;
                String str8;
                String str9;
                try {
                    ObjectInput inputStream4 = remoteCall.getInputStream();
                    date7 = (Date) inputStream4.readObject();
                    str8 = (String) inputStream4.readObject();
                    str9 = (String) inputStream4.readObject();
                    i2 = inputStream4.readInt();
                } catch (IOException e29) {
                    throw new UnmarshalException("error unmarshalling arguments", e29);
                } catch (ClassNotFoundException e30) {
                    throw new UnmarshalException("error unmarshalling arguments", e30);
                } finally {
                    remoteCall.releaseInputStream();
                }
                boolean removeLogs2 = logDBServer.removeLogs(date7, str8, str9, i2);
                try {
                    remoteCall.getResultStream(true).writeBoolean(removeLogs2);
                    return;
                } catch (IOException e27) {
                    throw new MarshalException("error marshalling return", e27);
                }
            case 9:
                int readInt;
                try {
                    DataInput inputStream5 = remoteCall.getInputStream();
                    readInt = inputStream5.readInt();
                    i2 = inputStream5.readInt();
                } catch (IOException e33) {
                    throw new UnmarshalException("error unmarshalling arguments", e33);
                } finally {
                    remoteCall.releaseInputStream();
                }
                LogDBEntry_IF[] retrieveLogs = logDBServer.retrieveLogs(readInt, i2);
                try {
                    remoteCall.getResultStream(true).writeObject(retrieveLogs);
                    return;
                } catch (IOException e31) {
                    throw new MarshalException("error marshalling return", e31);
                }
            case 10:
                try {
                    str = (String) remoteCall.getInputStream().readObject();
                } catch (IOException e36) {
                    throw new UnmarshalException("error unmarshalling arguments", e36);
                } catch (ClassNotFoundException e35) {
                    throw new UnmarshalException("error unmarshalling arguments", e35);
                } finally {
                    remoteCall.releaseInputStream();
                }
                long totalLogBytes = logDBServer.totalLogBytes(str);
                try {
                    remoteCall.getResultStream(true).writeLong(totalLogBytes);
                    return;
                } catch (IOException e34) {
                    throw new MarshalException("error marshalling return", e34);
                }
            default:
                throw new UnmarshalException("invalid method number");
        }
    }
}
