// Stand-in for the SmartSync server: publishes a folder over HTTP for SmartSyncClient.
package li.netcat.smartsync;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A plain GET answers the listing, one line a file: its size, last-modified time and relative path,
 * separated by tabs. A GET with "?file=" and the encoded relative path answers that file's bytes,
 * gzip-compressed when the request accepts gzip.
 */
public class SmartSyncServer {

	public static void main( String[] args ) throws IOException {
		start( new File( args[0] ), 8080 );
		System.out.println( "Publishing " + args[0] + " at http://localhost:8080/smartsync/SmartSyncServer" );
	}

	/**
	 * Port 0 takes a free port, which the server's address tells.
	 */
	public static HttpServer start( File folder, int port ) throws IOException {
		HttpServer server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), port ), 0 );
		server.createContext( "/smartsync/SmartSyncServer", exchange -> {
			try {
				handle( folder.toPath(), exchange );
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void handle( Path root, HttpExchange exchange ) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		if ( query == null ) {
			System.out.println( "GET listing" );
			StringBuilder b = new StringBuilder();
			try ( Stream<Path> paths = Files.walk( root ) ) {
				paths.filter( Files::isRegularFile ).sorted().forEach( p -> b
					.append( p.toFile().length() ).append( '\t' )
					.append( p.toFile().lastModified() ).append( '\t' )
					.append( root.relativize( p ).toString().replace( File.separatorChar, '/' ) ).append( '\n' ) );
			}
			byte[] bytes = b.toString().getBytes( UTF_8 );
			exchange.sendResponseHeaders( 200, bytes.length );
			exchange.getResponseBody().write( bytes );
			return;
		}
		String path = URLDecoder.decode( query.substring( query.indexOf( '=' ) + 1 ), UTF_8 );
		File file = root.resolve( path ).toFile();
		if ( !file.isFile() ) {
			System.out.println( "GET " + path + ": not found" );
			exchange.sendResponseHeaders( 404, -1 );
			return;
		}
		String accept = exchange.getRequestHeaders().getFirst( "Accept-Encoding" );
		boolean gzip = accept != null && accept.contains( "gzip" );
		System.out.println( "GET " + path + ( gzip ? ": sent gzip-compressed" : ": sent plain" ) );
		if ( gzip )
			exchange.getResponseHeaders().set( "Content-Encoding", "gzip" );
		exchange.sendResponseHeaders( 200, gzip ? 0 : file.length() );
		OutputStream body = exchange.getResponseBody();
		try ( OutputStream out = gzip ? new GZIPOutputStream( body ) : body ) {
			Files.copy( file.toPath(), out );
		}
	}
}
