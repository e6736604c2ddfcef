/*
 * A mutable three-component vector backed by a DoubleArray, with indexed and x/y/z access, value
 * equality and plus/minus arithmetic. plus and minus return new vectors, while plusAssign and
 * minusAssign overwrite this vector's own array.
 */
package vet.inpulse.math.linalg

import vet.inpulse.math.norm

data class Vec3(val data: DoubleArray = DoubleArray(3)) {
    constructor(x: Double, y: Double, z: Double) : this() {
        data[0] = x
        data[1] = y
        data[2] = z
    }

    override fun equals(other: Any?): Boolean {
        // The vectors are equal when they are the same instance, or when other is a Vec3 with
        // equal array contents and an equal length. Null or another class gives false.
        return !(this !== other && (
                other == null || javaClass != other.javaClass || (
                        !(data contentEquals (other as Vec3).data) ||
                                length != other.length
                        )
                ))
    }


    operator fun get(pos: Int): Double {
        // Positions outside 0..2 throw IllegalArgumentException before the array is read or
        // written.
        require(pos in 0..2) {
            "Only positions in [0; 2]"
        }

        return data[pos]
    }

    operator fun set(pos: Int, value: Double) {
        require(pos in 0..2) {
            "Only positions in [0; 2]"
        }

        data[pos] = value
    }

    var x: Double
        get() = data[0]
        set(value) {
            data[0] = value
        }

    var y: Double
        get() = data[1]
        set(value) {
            data[1] = value
        }

    var z: Double
        get() = data[2]
        set(value) {
            data[2] = value
        }

    val length: Double
        get() = norm(data, 0, 1, data.size, 2)

    override fun hashCode(): Int = 31 * data.contentHashCode() + length.hashCode()

    operator fun minus(other: Vec3): Vec3 {
        return Vec3(x - other.x, y - other.y, z - other.z)
    }

    operator fun minusAssign(other: Vec3) {
        x -= other.x
        y -= other.y
        z -= other.z
    }

    operator fun plus(other: Vec3): Vec3 {
        return Vec3(x + other.x, y + other.y, z + other.z)
    }

    operator fun plusAssign(other: Vec3) {
        x += other.x
        y += other.y
        z += other.z
    }
}
