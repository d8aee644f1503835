/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.allenex.lib.webview;

public interface IWebAidlInterface extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.allenex.lib.webview.IWebAidlInterface
  {
    /**
     * Token the stub checks against each incoming call; it must match the one the proxy writes.
     */
    private static final java.lang.String DESCRIPTOR = "com.allenex.lib.webview.IWebAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.allenex.lib.webview.IWebAidlInterface interface,
     * generating a proxy if needed.
     */
    public static com.allenex.lib.webview.IWebAidlInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // In-process callers get the stub directly, so handleWebAction runs on the caller's thread
      // without parceling; others get a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.allenex.lib.webview.IWebAidlInterface))) {
        return ((com.allenex.lib.webview.IWebAidlInterface)iin);
      }
      return new com.allenex.lib.webview.IWebAidlInterface.Stub.Proxy(obj);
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
        case TRANSACTION_handleWebAction:
        {
          // Rejects parcels whose interface token is not this descriptor.
          data.enforceInterface(descriptor);
          int _arg0;
          // Reads mirror the proxy's writes in order: level, actionName, params, then the callback
          // binder.
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          com.allenex.lib.webview.IWebAidlCallback _arg3;
          // The callback arrives as a binder and is wrapped here; a null binder gives a null
          // callback, and a callback from this same process comes back as its local object.
          _arg3 = com.allenex.lib.webview.IWebAidlCallback.Stub.asInterface(data.readStrongBinder());
          this.handleWebAction(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.allenex.lib.webview.IWebAidlInterface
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
      /**
       * The reply carries no value, so any answer for the caller has to travel through callback.
       */
      @Override public void handleWebAction(int level, java.lang.String actionName, java.lang.String params, com.allenex.lib.webview.IWebAidlCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(level);
          _data.writeString(actionName);
          _data.writeString(params);
          // A null callback is sent as a null binder instead of failing on asBinder.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          // Flags 0: the caller waits until the remote handleWebAction has returned.
          boolean _status = mRemote.transact(Stub.TRANSACTION_handleWebAction, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          // Recycled in finally so the pool gets both parcels back even if the call throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * The only call code; the proxy and the stub must use the same value.
     */
    static final int TRANSACTION_handleWebAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  /**
   * params is a plain string, so any structured argument has to be encoded into it by the caller.
   */
  public void handleWebAction(int level, java.lang.String actionName, java.lang.String params, com.allenex.lib.webview.IWebAidlCallback callback) throws android.os.RemoteException;
}
