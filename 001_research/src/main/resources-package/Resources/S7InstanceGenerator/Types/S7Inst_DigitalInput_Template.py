from S7InstTypes import InstanceDataBlocks


class DigitalInput_Template(InstanceDataBlocks):
    pass
