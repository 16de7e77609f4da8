// Stand-in for the dotLottie player's animation source (a .lottie/.json file path): the library is
// not served from Maven Central.
package player

class DataSource(val filePath: String)
