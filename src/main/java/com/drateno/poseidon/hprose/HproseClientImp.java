package com.drateno.poseidon.hprose;

import com.drateno.poseidon.struct.ResponseStruct;
import com.drateno.poseidon.struct.ResponseStruct.ResponseCode;
import com.drateno.poseidon.struct.ResultCode;
import com.drateno.poseidon.transfer.ClientBase;

import hprose.client.HproseClient;
import hprose.client.HproseHttpClient;
import hprose.client.HproseTcpClient;
import hprose.common.HproseException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class HproseClientImp implements ClientBase {
	private HproseClient hproseClientHolder;
	private List<String> totalUrlList;

	private boolean isDebug;

	@Override
	public boolean GetIsDebug() {
		return isDebug;
	}

	@Override
	public void SetIsDebug(boolean toDebug) {
		isDebug = toDebug;
	}

	@Override
	public ResultCode CreateHttpClient(String... urlWithPort) {
		totalUrlList = new ArrayList<String>();
		for (String url : urlWithPort) {
			totalUrlList.add(url);
		}
		// Each create call replaces the earlier client and URL list, so the last call wins.
		this.hproseClientHolder = new HproseHttpClient(urlWithPort);
		return ResultCode.RESPONSE_SUCCESS;
	}

	@Override
	public ResultCode CreateTcpClient(String... urlWithPort) {
		totalUrlList = new ArrayList<String>();
		for (String url : urlWithPort) {
			totalUrlList.add(url);
		}
		this.hproseClientHolder = new HproseTcpClient(urlWithPort);
		// In its default half-duplex mode Hprose can miss the first request of a new connection
		// and wait out the whole timeout; full duplex queues it safely.
		((HproseTcpClient) this.hproseClientHolder).setFullDuplex(true);
		return ResultCode.RESPONSE_SUCCESS;

	}

	@Override
	public ResponseStruct InvokeService(String FunName, Object[] param,
			@SuppressWarnings("rawtypes") Class returnType) {
		if (null != this.hproseClientHolder) {
			try {

				// The reply is always decoded as ResponseStruct. returnType is used only to check
				// the exact class of customReturnObj.
				ResponseStruct rs = hproseClientHolder
						.invoke(FunName, param, ResponseStruct.class);
				if (ResponseCode.SUCCESS.equals(rs.responseCode)) {
					// This is an exact class match, so a subclass of returnType is reported as
					// WRONG_RESULT. A null (void) result fits any returnType.
					if (rs.customReturnObj != null && !rs.customReturnObj.getClass().equals(returnType)) {
						rs.responseCode = ResponseCode.WRONG_RESULT;
					}
				}
				return rs;
			} catch (ExecutionException e) {
				// A timeout maps to CLIENT_CANNOTCONECTSERVER and HproseException to
				// FUNC_NOTFOUND. Any other cause becomes UNKNOWN.
				Class<? extends Throwable> exClass = e.getCause().getClass();
				if (exClass.equals(TimeoutException.class)) {
					return ResponseStruct
							.WithError(ResponseCode.CLIENT_CANNOTCONECTSERVER);
				} else if (exClass.equals(HproseException.class)) {
					return ResponseStruct.WithError(ResponseCode.FUNC_NOTFOUND);
				} else {
					return ResponseStruct.WithError(ResponseCode.UNKNOWN);
				}
			} catch (TimeoutException e) {
				// The synchronous invoke throws its own wait timeout unwrapped.
				return ResponseStruct.WithError(ResponseCode.CLIENT_CANNOTCONECTSERVER);
			} catch (Throwable e) {
				return ResponseStruct.WithError(ResponseCode.UNKNOWN);
			}
		} else {
			// Calls made before CreateHttpClient or CreateTcpClient get INIT_ERROR_CLIENT.
			return ResponseStruct.WithError(ResponseCode.INIT_ERROR_CLIENT);
		}
	}

}
