/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.allenex.lib.webview;

public interface IBinderPool extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.allenex.lib.webview.IBinderPool
  {
    /**
     * Interface token that the proxy writes first in every call and that the stub checks with
     * enforceInterface; both sides must carry the same string or the call is refused.
     */
    private static final java.lang.String DESCRIPTOR = "com.allenex.lib.webview.IBinderPool";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under the descriptor lets queryLocalInterface find it when the
      // caller lives in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.allenex.lib.webview.IBinderPool interface,
     * generating a proxy if needed.
     */
    public static com.allenex.lib.webview.IBinderPool asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A binder from the same process returns the stub itself, so calls skip parceling; a binder
      // from another process yields null here and gets a Proxy below.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.allenex.lib.webview.IBinderPool))) {
        return ((com.allenex.lib.webview.IBinderPool)iin);
      }
      return new com.allenex.lib.webview.IBinderPool.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_queryBinder:
        {
          // Fails the call if the caller's interface token does not match DESCRIPTOR.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          android.os.IBinder _result = this.queryBinder(_arg0);
          // The no-exception header goes before the result because the proxy reads them in that
          // order: readException, then readStrongBinder.
          reply.writeNoException();
          reply.writeStrongBinder(_result);
          return true;
        }
        default:
        {
          // Unknown codes fall back to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.allenex.lib.webview.IBinderPool
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public android.os.IBinder queryBinder(int binderCode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(binderCode);
          // Flags 0 make this a blocking two-way call that waits for the stub's reply.
          boolean _status = mRemote.transact(Stub.TRANSACTION_queryBinder, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readStrongBinder();
        }
        finally {
          // Both parcels go back to the pool here even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Call codes start at FIRST_CALL_TRANSACTION; proxy and stub must agree on each one.
     */
    static final int TRANSACTION_queryBinder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public android.os.IBinder queryBinder(int binderCode) throws android.os.RemoteException;
}
