/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.allenex.lib.webview;

public interface IWebAidlCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.allenex.lib.webview.IWebAidlCallback
  {
    /**
     * Token both sides must share; the proxy writes it first and the stub checks it before reading
     * any argument.
     */
    private static final java.lang.String DESCRIPTOR = "com.allenex.lib.webview.IWebAidlCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.allenex.lib.webview.IWebAidlCallback interface,
     * generating a proxy if needed.
     */
    public static com.allenex.lib.webview.IWebAidlCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // Same-process callers get the local stub and its methods run directly; cross-process
      // callers get a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.allenex.lib.webview.IWebAidlCallback))) {
        return ((com.allenex.lib.webview.IWebAidlCallback)iin);
      }
      return new com.allenex.lib.webview.IWebAidlCallback.Stub.Proxy(obj);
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
          // Answers the framework's descriptor query with the interface name.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onResult:
        {
          // Arguments are read in the exact order the proxy wrote them: the status int, then the
          // action string, then the result string.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.onResult(_arg0, _arg1, _arg2);
          // The reply holds only the no-exception header, which the proxy's readException
          // consumes.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_showToast:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          // The boolean travels as an int, and any nonzero value reads back as true.
          _arg1 = (0!=data.readInt());
          this.showToast(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Lives in the caller's process and turns each method call into a parcel sent through mRemote.
     */
    private static class Proxy implements com.allenex.lib.webview.IWebAidlCallback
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
       * Each call blocks until the other side has run onResult, since transact is called with
       * flags 0.
       */
      @Override public void onResult(int status, java.lang.String action, java.lang.String result) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(status);
          _data.writeString(action);
          _data.writeString(result);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          // Parcels are recycled in finally, whether or not the call throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void showToast(java.lang.String message, boolean isLong) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(message);
          // Example: showToast("Saved", true) writes 1 here, which the stub at the other end reads
          // back as isLong true.
          _data.writeInt(((isLong)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_showToast, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * onResult is code FIRST_CALL_TRANSACTION and showToast the next one; the numbering must match
     * on both sides or a call reaches the wrong method.
     */
    static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_showToast = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  /**
   * Both methods declare RemoteException, which callers get when the other process has died or the
   * transaction fails.
   */
  public void onResult(int status, java.lang.String action, java.lang.String result) throws android.os.RemoteException;
  public void showToast(java.lang.String message, boolean isLong) throws android.os.RemoteException;
}
