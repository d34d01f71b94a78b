from S7InstTypes import InstanceDataBlocks


class ProcessControlObject_Template(InstanceDataBlocks):
    pass
